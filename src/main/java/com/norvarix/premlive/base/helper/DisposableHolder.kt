/*
 * Collects Rx subscriptions in one public CompositeDisposable, so a single dispose call cancels
 * every subscription added to it.
 */
package com.norvarix.premlive.base.helper

import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.JvmField

/**
 * 可管理订阅生命周期的持有类 — 基于RxJava 2的CompositeDisposable实现。
 *
 * 核心功能：统一管理Rx流订阅的生命周期
 * 1. 调用[dispose]方法，即可一次性取消所有添加到[disposables]中的订阅。
 * 2. 持有一个公开的CompositeDisposable实例，可直接访问此实例来添加订阅。
 */
open class DisposableHolder {
    @JvmField
    var disposables = CompositeDisposable()

    open fun dispose() {
        // Once disposed, the composite also disposes any subscription added later, so the field
        // has to be replaced before the holder can be reused.
        disposables.dispose()
    }
}
