/*
 * Forwards video-call events from the event bus to the chat send helper. The flag makes sure only
 * one subscription is ever made, however often register is called.
 */
package com.norvarix.premlive.im.helper

import com.norvarix.premlive.base.eventbus.VideoCallIMEvent
import rxbus.EventBus

object VideoCallEventRegistrar {
    private var registered = false

    fun register() {
        if (registered) return
        registered = true
        EventBus.getDefault().subscribe(VideoCallIMEvent::class.java) { event ->
            dispatchEvent(event)
        }
    }

    /**
     * 分发并下沉事件处理逻辑
     */
    private fun dispatchEvent(event: VideoCallIMEvent) {
        ChatSendMessageHelper.sendVideoCallEvent(event)
    }
}
