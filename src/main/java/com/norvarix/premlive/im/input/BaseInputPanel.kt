/*
 * Implements a chat input bar that switches between keyboard text entry, an emoji panel and a
 * voice-recording layout, and hands every send to an InputMenuListener. The layout is inflated
 * through mBinding while the view is being constructed, and the binding receives this panel as its
 * inputPanel variable. initialize must run before any method that touches mInputAwareHelper, such
 * as showTextInput, openTextInput, showEmojiPanel or onEmojiClick, because that property is
 * lateinit. Typed text toggles the send button and raises throttled typing notices. Picked media
 * is queued in sendImageList and sent one item at a time by sendTask on the main-thread handler.
 */
package com.norvarix.premlive.im.input

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.norvarix.premlive.base.emoji.ChatEmojicon
import com.norvarix.premlive.base.emoji.EmojiDataProvider
import com.norvarix.premlive.base.emoji.EmojiLayout
import com.norvarix.premlive.base.input.InputAwareHelper
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.PictureSelectorUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.R
import emoji.EmojiTextHelper
import logging.LogUtils
import app.binding4.InputPanelBinding
import click.ClickThrottle
import listener.InputPanelStateChangeListener

open class BaseInputPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Tells the listener which control was used, through onActionClick.
     */
    enum class ActionType {
        INPUT_VIEW, TAKE_PHOTO_VIEW, SELECT_IMAGE_VIEW, EMOJI_VIEW, VIDEO_VIEW, VOICE_RECORD_VIEW,
    }

    /**
     * Stored by initialize; CHAT is its only value.
     */
    enum class EnterType {
        CHAT,
    }

    /**
     * Assigned only in initialize, and used for every keyboard and panel switch; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mInputAwareHelper: InputAwareHelper

    private lateinit var mActivity: AppCompatActivity
    /**
     * Drained from the front by sendTask; onImageClick replaces its whole content with each new
     * picker result.
     */
    protected var sendImageList: MutableList<LocalMedia> = ArrayList()
    /**
     * Starts at 0, so the first non-blank edit always passes the throttle in
     * notifyTypingThrottled.
     */
    private var lastTypingTime: Long = 0L
    /**
     * Given in seconds and multiplied by 1000 before it is compared with millisecond timestamps.
     */
    private val typingIntervalSeconds = 5
    private var enterType: EnterType = EnterType.CHAT
    var onInputMenuListener: InputMenuListener? = null

    /**
     * Each run sends one queued item and then reposts itself 500 ms later. For example, with three
     * picked items the sends happen at 0, 500 and 1000 ms, and the run at 1500 ms finds the queue
     * empty and stops.
     */
    protected val sendTask: Runnable = object : Runnable {
        override fun run() {
            if (sendImageList.size > 0) {
                val media = sendImageList.removeAt(0)
                media?.let {
                    // Media whose mime type has no video part goes to onSendImage; video goes to
                    // onSendVideo along with the view's context.
                    if (!PictureMimeType.isHasVideo(media.mimeType)) {
                        onInputMenuListener?.onSendImage(it)
                    } else {
                        onInputMenuListener?.onSendVideo(context, it)
                    }
                }
                handler.postDelayed(this, 500)
            } else {
                // Passing null removes every pending callback and message on this handler, so no
                // stray repost survives.
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    interface InputMenuListener {
        fun onActionClick(actionType: ActionType)
        fun onSendTxt(txt: String)
        fun onSendImage(localMedia: LocalMedia?)
        fun onSendVideo(context: Context, localMedia: LocalMedia?)
        fun onCallClick()
        fun sendVoice(voiceUri: Uri, voiceLenMs: Int)
        fun onTyping()
        fun switchTranslate(isOpenTranslation: Boolean)
    }

    /**
     * attachToRoot is true, so the inflated layout becomes this FrameLayout's child on first
     * access, which happens in setupViews during init.
     */
    val mBinding: InputPanelBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.im_message_input_layout, this, true
        )
    }

    private var stateChangeListener: InputPanelStateChangeListener? = null

    /**
     * Uses the main looper, so sendTask and its reposts always run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Kotlin runs property initializers and init blocks in textual order, so handler and
     * stateChangeListener, declared above, already exist when setupViews runs.
     */
    init {
        setupViews()
    }

    fun setOnConversationInputPanelStateChangeListener(listener: InputPanelStateChangeListener?) {
        stateChangeListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        mBinding.inputPanel = this
        val chatMessageInput = mBinding.chatMessageInput
        // Tapping the field reopens the keyboard. Taps less than 800 ms after the last recorded
        // one are dropped, unless the view is Checkable.
        chatMessageInput.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(chatMessageInput) > 800L || chatMessageInput is Checkable) {
                ClickThrottle.setLastClickTime(chatMessageInput, currentTimeMillis)
                try {
                    openTextInput(null)
                    onInputMenuListener?.onActionClick(ActionType.INPUT_VIEW)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        // Caps the field at 1000 characters, including pasted text.
        mBinding.chatMessageInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000))

        mBinding.chatMessageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Edits made before initialize assigns mActivity do not change the send button.
                if (!::mActivity.isInitialized) return

                val text = mBinding.chatMessageInput.text.toString()
                // Text made only of characters at or below a space counts as empty. For example, "
                // " hides the send button, while " a" shows it.
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    // Typing notices fire only while the field holds focus, so text set from code
                    // on an unfocused field does not report typing.
                    if (mActivity.currentFocus === mBinding.chatMessageInput) {
                        notifyTypingThrottled()
                    }
                    showSendButton()
                } else {
                    hideSendButton()
                }
            }
        })
        mBinding.emojiLayout.setEmojiList(listOf(*EmojiDataProvider.getNewData()))
        mBinding.emojiLayout.setEmojiMenuListener(object : EmojiLayout.EmojiMenuListener {
            override fun onDeleteClicked() {
                // Simulates a hardware backspace press, so the EditText deletes the same way it
                // would for a key press.
                val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                mBinding.chatMessageInput.dispatchKeyEvent(event)
            }

            override fun onEmojiClicked(emoji: ChatEmojicon) {
                // Emoji不支持大表情
                if (emoji.type === ChatEmojicon.Type.BIG_EXPRESSION) {
                    return
                }
                if (emoji.emoji == null) {
                    return
                }
                val spannable = EmojiTextHelper.getSmiledText(context, emoji.emoji)
                val start = mBinding.chatMessageInput.selectionStart
                val editable = mBinding.chatMessageInput.editableText
                // A negative selection, or a cursor at the end, appends. For example, with length
                // 5, start 5 appends and start 2 inserts at index 2.
                if (start < 0 || start >= editable.length) {
                    editable.append(spannable)
                } else {
                    editable.insert(start, spannable)
                }
            }
        })
        // After a finished recording the voice file is sent, and both finishing and cancelling
        // return the panel to text mode.
        mBinding.voiceRecordingLayout.recordListener = object : ImVoiceRecordingLayout.RecordListener {
            override fun onRecordFinish(audioFile: Uri, duration: Int) {
                onInputMenuListener?.sendVoice(audioFile, duration)
                showTextInput()
            }

            override fun onRecordCancel() {
                showTextInput()
            }
        }
        // Translation starts off. Each accepted click flips the selected state and reports the new
        // value to switchTranslate.
        mBinding.translateButton.isSelected = false
        val translateButton = mBinding.translateButton
        translateButton.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(translateButton) > 800L || translateButton is Checkable) {
                ClickThrottle.setLastClickTime(translateButton, currentTimeMillis)
                try {
                    mBinding.translateButton.isSelected = !mBinding.translateButton.isSelected
                    onInputMenuListener?.switchTranslate(mBinding.translateButton.isSelected)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }

    private fun hideVoiceRecord() {
        mBinding.voiceRecordingLayout.visibility = GONE
    }

    private fun notifyTypingThrottled() {
        val now = System.currentTimeMillis()
        // For example, with the last notice at t=1000 ms, an edit at 5500 ms is ignored and an
        // edit at 6001 ms triggers onTyping.
        if (now - lastTypingTime > typingIntervalSeconds * 1000) {
            lastTypingTime = now
            onInputMenuListener?.onTyping()
        }
    }

    private fun showEmojiIcon() {
        // Puts back the default emoji-button glyph and tells the state listener that the panel is
        // hidden.
        mBinding.emojiIcon.text = StringUtils.getString(R.string.icon_e937)
        stateChangeListener?.onEmojiPanelHidden()
    }

    /**
     * 初始化输入面板
     *
     * @param activity Activity
     */
    fun initialize(
        activity: AppCompatActivity,
        listener: InputMenuListener,
        inputAwareHelper: InputAwareHelper,
        enterType: EnterType
    ) {
        // mInputAwareHelper is assigned before showTextInput, which depends on it. The listener is
        // set before this point too.
        this.mActivity = activity
        this.mInputAwareHelper = inputAwareHelper
        onInputMenuListener = listener
        showTextInput()
        this.enterType = enterType
    }

    fun hideSendButton() {
        mBinding.sendButton.visibility = GONE
    }

    open fun showEmojiPanel() {
        hideVoiceRecord()
        mBinding.inputLayout.visibility = VISIBLE
        mBinding.emojiIcon.text = StringUtils.getString(R.string.icon_e969)
        // Saves the panel height before the helper shows flEmoji in place of the keyboard.
        mBinding.emojiLayout.saveHeightDelayed()
        mInputAwareHelper.showInputView(mBinding.chatMessageInput, mBinding.flEmoji)
        stateChangeListener?.onEmojiPanelShown()
    }

    open fun onCallClick(view: View) {
        onInputMenuListener?.onCallClick()
    }

    fun onVoiceClick(view: View) {
        onInputMenuListener?.onActionClick(ActionType.VOICE_RECORD_VIEW)
        requestRecordPermission()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // PictureSelectionConfig.listener is a static field, so clearing it here drops any picker
        // callback still held once the panel leaves the window.
        PictureSelectionConfig.listener = null
    }

    fun onSendClick(view: View) {
        // Fast repeated taps are ignored.
        if (UiUtils.isFastClick()) return
        if (mBinding.chatMessageInput.text == null || TextUtils.isEmpty(mBinding.chatMessageInput.text.toString())) {
            return
        }
        val textContent = mBinding.chatMessageInput.text
        // The field is cleared at once, and the listener gets the text 300 ms later on the main
        // thread.
        mBinding.chatMessageInput.setText("")
        UiUtils.runOnMainThreadDelayed({
            onInputMenuListener?.onSendTxt(textContent.toString())
        }, 300)

    }

    fun showSendButton() {
        mBinding.sendButton.visibility = VISIBLE
    }

    fun restoreDefaultIcon() {
        mBinding.emojiIcon.text = StringUtils.getString(R.string.icon_e937)
        // Resets the icon and closes whichever input view the helper currently shows.
        mInputAwareHelper.dismissCurrentInputView(true)
    }

    /**
     * A null txt keeps the current text. A non-null txt replaces it and puts the cursor at its end
     * before the keyboard opens.
     */
    open fun openTextInput(txt: String?) {
        hideVoiceRecord()
        mInputAwareHelper.dismissCurrentInputView(true)
        mBinding.inputLayout.visibility = VISIBLE
        if (txt != null) {
            mBinding.chatMessageInput.setText(txt)
            mBinding.chatMessageInput.setSelection(txt.length)
        }
        mBinding.emojiIcon.text = StringUtils.getString(R.string.icon_e937)
        mBinding.chatMessageInput.requestFocus()
        mInputAwareHelper.showKeyboard(mBinding.chatMessageInput)
    }

    fun onEmojiClick(view: View) {
        if (!UiUtils.canClick()) return
        // When the emoji panel is the current input view, the button switches back to the
        // keyboard; otherwise it opens the panel. EMOJI_VIEW is reported in both cases.
        if (mInputAwareHelper.getInputView() === mBinding.flEmoji) {
            showEmojiIcon()
            mInputAwareHelper.showKeyboard(mBinding.chatMessageInput)
        } else {
            showEmojiPanel()
        }
        onInputMenuListener?.onActionClick(ActionType.EMOJI_VIEW)
    }

    fun isEmojiPanelVisible(): Boolean {
        // Based on measured height, so a panel made visible but not yet laid out still reports
        // false.
        return mBinding.flEmoji.height > 0
    }

    open fun onImageClick(view: View) {
        onInputMenuListener?.onActionClick(ActionType.SELECT_IMAGE_VIEW)
        // Opens a picker for up to 9 items. The result replaces the queue and runs sendTask
        // directly, so the first item is sent inside this callback. A null result empties the
        // queue, and that run only clears the handler.
        PictureSelectorUtils.openMultiImagePicker(UiUtils.getActivity(context), 9,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    sendImageList.clear()
                    if (result != null) sendImageList.addAll(result)
                    sendTask.run()
                }

                override fun onCancel() {}
            })
    }

    /**
     * Returns the bar to its resting state, with the text row shown, the recording layout and any
     * panel hidden, and the keyboard closed.
     */
    open fun showTextInput() {
        hideVoiceRecord()
        mBinding.inputLayout.visibility = VISIBLE
        mBinding.voiceRecordingLayout.visibility = GONE
        mBinding.emojiIcon.text = StringUtils.getString(R.string.icon_e937)
        mInputAwareHelper.dismissCurrentInputView(true)
        mInputAwareHelper.closeKeyboard(mBinding.chatMessageInput)
    }

    open fun requestRecordPermission() {
        // Nothing is requested again while the recording layout is already showing.
        if (mBinding.voiceRecordingLayout.visibility == VISIBLE) {
            return
        }
        // The callback first resets to text mode, then swaps the input row for the recording
        // layout.
        PermissionUtils.requestMicrophone(context) { _, _ ->
            showTextInput()
            mBinding.inputLayout.visibility = GONE
            mBinding.voiceRecordingLayout.visibility = VISIBLE
        }
    }

    fun reset() {}
}
