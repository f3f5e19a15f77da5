package com.norvarix.lib.call.base.interfaces

/**
 * 屏幕共享质量枚举
 * 定义了不同屏幕分辨率的常量值
 *
 * @property value 屏幕分辨率的数值表示
 */
enum class ShareScreenQuality(val value: Int) {
    /**
     * The value field, not the ordinal, carries the quality code, running from 1 for the lowest
     * resolution to 4.
     */
    P360(1),
    P480(2),
    P720(3),
    P1080(4)
}
