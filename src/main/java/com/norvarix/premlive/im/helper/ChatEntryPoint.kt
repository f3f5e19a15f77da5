/*
 * Exposes two singleton-scoped repositories through a Hilt entry point, so code outside injected
 * classes can fetch them from the application component.
 */
package com.norvarix.premlive.im.helper

import com.norvarix.premlive.base.data.repository.BonusMessageRepository
import com.norvarix.premlive.base.data.repository.ChatMessageTipsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ChatEntryPoint {
    fun getChatRepository(): BonusMessageRepository
    fun getDataRepository(): ChatMessageTipsRepository
}
