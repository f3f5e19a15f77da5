/*
 * Receives the action dialog's pin-toggle and delete requests, each with the selected
 * conversation's data.
 */
package com.norvarix.premlive.im.conversation.dialog

import com.norvarix.premlive.im.conversation.bean.UiConversationDataWrap

interface ConversationMoreListener {

    fun onPinToggled(pin: Boolean, dataWrap: UiConversationDataWrap)

    fun onDelete(dataWrap: UiConversationDataWrap)
}
