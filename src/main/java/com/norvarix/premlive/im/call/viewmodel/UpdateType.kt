/*
 * Tells observers of a paged list whether to replace or append.
 */
package com.norvarix.premlive.im.call.viewmodel

enum class UpdateType {
    // 设置整个数据集
    SET,
    // 追加数据
    ADD,
}
