/*
 * Shows a full-screen dialog with a text field and an emoji panel, and hands the typed text to a
 * listener when the send button is pressed. onCreateView inflates the binding, wires the keyboard
 * observer and send button, and sets up the emoji panel. It then asks for the soft keyboard after
 * a delay. The emoji button switches between the emoji frame and the keyboard through the
 * InputAwareHelper built in initEmojiPanel, so that setup must run before any toggle. Call
 * setListener before the user sends, or the text is dropped.
 */
package com.norvarix.premlive.video.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.norvarix.premlive.base.emoji.ChatEmojicon
import com.norvarix.premlive.base.emoji.EmojiDataProvider
import com.norvarix.premlive.base.emoji.EmojiLayout
import com.norvarix.premlive.base.input.InputAwareHelper
import com.norvarix.premlive.base.interfaces.LoadProgressListener
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.helper.KeyboardHeightHelper
import com.norvarix.premlive.video.helper.OnStateChangedListener
import app.ui.binding.VideoInputContainerBinding
import logging.LogUtils
import emoji.EmojiTextHelper

class VideoInputDialogFragment : DialogFragment() {

    interface OnSubmitListener {
        fun onSubmit(text: CharSequence)
    }

    /**
     * Assigned in onCreateView; every listener below reads it, so none may fire before the view
     * exists.
     */
    private lateinit var binding: VideoInputContainerBinding
    private lateinit var inputAwareHelper: InputAwareHelper
    private lateinit var imm: InputMethodManager

    /**
     * Stays null on Android 11 and newer, so the cleanup in onDetach does nothing there.
     */
    private var keyboardObserver: KeyboardHeightHelper? = null
    private var submitListener: OnSubmitListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoInputContainerBinding.inflate(layoutInflater)

        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        setupKeyboardObserver()

        // A tap on the root that no child consumes closes the dialog.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.emojiIcon.setOnClickListener {
            toggleEmojiPanel()
        }

        initEmojiPanel()

        // Runs after the 500 delay; imm and binding are already set by this point.
        runOnMain(500) {
            showSoftKeyboard()
        }

        return binding.root
    }

    private fun setupKeyboardObserver() {
        // Below Android 11 the input bar is lifted manually by the measured keyboard height
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val decorView = activity?.window?.decorView
            keyboardObserver = KeyboardHeightHelper(decorView)
            keyboardObserver?.registerListener(object : OnStateChangedListener {
                override fun onStateChanged(isShow: Boolean, height: Int) {
                    LogUtils.logDebug(KeyboardHeightHelper.TAG, "onKeyboardUpdate() : isShow = $isShow, height = $height")
                    // The bar moves up by the reported height, for example a height of 800 gives
                    // translationY -800.
                    binding.inputContainer.translationY = -height.toFloat()
                }
            })
        }

        // The filter caps the field at 1000 characters, and longer inserts are cut to fit.
        binding.chatInput.filters = arrayOf(InputFilter.LengthFilter(1000))

        binding.chatInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The button is hidden whenever the field becomes empty, so a visible button
                // always has text to send.
                binding.sendButton.isVisible = !editable.isNullOrEmpty()
            }
        })

        binding.sendButton.setOnClickListener {
            // When canShowPush returns true, the click is ignored: nothing is submitted and the
            // dialog stays open.
            if (AppController.instance.canShowPush(requireActivity())) {
                return@setOnClickListener
            }

            // Passes the live Editable rather than a String. With no listener set, the text is
            // discarded but the dialog still closes.
            submitListener?.onSubmit(binding.chatInput.text)
            dismissAllowingStateLoss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        keyboardObserver?.removeLayoutListener()
    }

    fun setListener(listener: OnSubmitListener?) {
        this.submitListener = listener
    }

    override fun getTheme(): Int = R.style.FullScreenDialogStyle

    private fun initEmojiPanel() {
        inputAwareHelper = InputAwareHelper(context, requireActivity().window, NoOpInputAwareListener())
        val emojiData = EmojiDataProvider.getNewData().toList()
        binding.emojiLayout.setEmojiList(emojiData)
        binding.emojiLayout.setEmojiMenuListener(object : EmojiLayout.EmojiMenuListener {
            override fun onEmojiClicked(emoji: ChatEmojicon) {
                // Big expressions and entries without emoji text insert nothing.
                if (emoji.type != ChatEmojicon.Type.BIG_EXPRESSION && emoji.emoji != null) {
                    val spannable: Spannable = EmojiTextHelper.getSmiledText(requireContext(), emoji.emoji)
                    val start: Int = binding.chatInput.selectionStart
                    val spannableStringBuilder: Editable = binding.chatInput.editableText
                    // A start of -1 (no cursor) or one at the end appends. Otherwise the emoji
                    // goes in at the cursor, so in "abc" a start of 1 gives "a😀bc", while a start
                    // of 3 equals the length and appends.
                    if (start < 0 || start >= spannableStringBuilder.length) {
                        spannableStringBuilder.append(spannable)
                    } else {
                        spannableStringBuilder.insert(start, spannable)
                    }
                }
            }

            override fun onDeleteClicked() {
                // Sends only a key-down DEL, so the field handles it like a backspace at the
                // cursor.
                binding.chatInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        })
    }

    private fun toggleEmojiPanel() {
        // UiUtils.canClick gates rapid repeated taps.
        if (!UiUtils.canClick()) return

        val currentView = inputAwareHelper.getInputView()
        // If the emoji frame is the current input view, the button goes back to the keyboard;
        // otherwise it opens the emoji frame.
        if (currentView === binding.emojiFrame) {
            showKeyboardIcon()
            inputAwareHelper.showKeyboard(binding.chatInput)
        } else {
            resetEmojiIcon()
        }
    }

    private fun resetEmojiIcon() {
        binding.emojiIcon.setText(StringUtils.getString(R.string.icon_e969))
        // The panel height is saved before the frame replaces the keyboard.
        binding.emojiLayout.saveHeightDelayed()
        inputAwareHelper.showInputView(binding.chatInput, binding.emojiFrame)
    }

    private fun showKeyboardIcon() {
        binding.emojiIcon.setText(StringUtils.getString(R.string.icon_e937))
    }

    private fun showSoftKeyboard() {
        imm.showSoftInput(binding.chatInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Gives InputAwareHelper a listener whose callbacks do nothing.
     */
    class NoOpInputAwareListener : LoadProgressListener {
        override fun onProgress(progress: Int) {}

        override fun onFinish() {}
    }
}
