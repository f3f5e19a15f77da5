/*
 * Creates a ChatViewModel for the given target id whatever class is requested, so it must only be
 * used to obtain ChatViewModel.
 */
package com.norvarix.premlive.im.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatViewModelFactory(private val targetId: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ChatViewModel(targetId) as T
    }
}
