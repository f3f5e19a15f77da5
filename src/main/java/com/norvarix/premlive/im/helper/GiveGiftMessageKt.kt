package com.norvarix.premlive.im.helper

import io.rong.imlib.model.Message

/**
 * Tests whether a message's object name equals the give-gift type string.
 */
fun Message.isGiveGiftMessage() = objectName == "chat:GiveGift"
