/*
 * Hilt entry point in the singleton component, so code that is not injected can obtain the
 * OtherUserInfoProvider from the application graph.
 */
package com.norvarix.premlive.base.helper

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 其他用户信息Entry Point接口 — 用于获取其他用户信息提供者。
 *
 * 在SingletonComponent中安装。
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface OtherUserInfoEntryPoint {
    fun getOtherUserInfoProvider(): OtherUserInfoProvider
}
