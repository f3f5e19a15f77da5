/*
 * Two callbacks, one for each change in the emoji panel's visibility.
 */
package listener

/**
 * Told when the chat input panel opens or closes its emoji panel.
 */
interface InputPanelStateChangeListener {
    fun onEmojiPanelShown()
    fun onEmojiPanelHidden()
}
