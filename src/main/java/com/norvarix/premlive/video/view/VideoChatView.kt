/*
 * Observes the global call signalling LiveData from construction until clear. Each signal is
 * mapped to a VideoChatItem and appended to the RecyclerView's ChatMultiAdapter. A quick gift's
 * sender info comes from the user cache and is null when that user is not cached.
 */
package com.norvarix.premlive.video.view

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.VideoChatContainerBinding
import call.signal.VideoChatItem
import chat.adapter.ChatMultiAdapter
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.im.model.PublicTextContent
import com.norvarix.premlive.video.im.model.QuickGiftTextContent
import com.norvarix.premlive.video.model.signalling.Signalling

/**
 * The public chat of a call: the room's text messages and quick gifts in the order they arrive,
 * newest at the bottom. Other room signalling is not shown.
 */
class VideoChatView(context: Context) : BaseCallView(context) {
    private val binding = VideoChatContainerBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ChatMultiAdapter(context)

    // observeForever has no lifecycle owner, so clear() must remove it.
    private val signalObserver = Observer<Signalling<*>> { signal ->
        val item = signal?.let { toItem(it) } ?: return@Observer
        adapter.addData(item)
        // Scrolls to the last position so the row just added is in view.
        binding.root.scrollToPosition(adapter.itemCount - 1)
    }

    init {
        binding.root.layoutManager = LinearLayoutManager(context)
        binding.root.adapter = adapter
        GlobalCallManager.getSignallingLive().observeForever(signalObserver)
    }

    // Item types match ChatTextItemProvider (1) and QuickGiftItemProvider (2).
    private fun toItem(signal: Signalling<*>): VideoChatItem? = when (val data = signal.data) {
        is PublicTextContent -> VideoChatItem(data.userInfo, data.content, 1)
        is QuickGiftTextContent -> VideoChatItem(UserController.getCachedUserInfo(data.senderLogin)?.basicInfo, data, 2)
        else -> null
    }

    override fun clear() {
        // Without this call, the LiveData keeps holding the observer, and through it this view and
        // its adapter, after the call ends.
        GlobalCallManager.getSignallingLive().removeObserver(signalObserver)
    }
}
