/*
 * Progress listener that scrolls the chat to the bottom on every progress update and ignores
 * completion.
 */
package com.norvarix.premlive.im.chat.fragment

import com.norvarix.premlive.base.interfaces.LoadProgressListener

class KeyboardHeightListener(
    private val fragment: ChatFragment
) : LoadProgressListener {
    
    override fun onProgress(progress: Int) {
        fragment.scrollToBottom()
    }

    override fun onFinish() {
        // No-op
    }
}
