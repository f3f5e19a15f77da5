/*
 * Coordinates switching between the soft keyboard and a custom input panel for one window. A
 * KeyboardHeightObserver attached in init reports a keyboard show through onProgress and a hide
 * through onFinish. Those callbacks update keyboardShown, fire one-shot shown or hidden listeners,
 * and then forward to the caller's listener. showKeyboard and showInputView queue their work as
 * one-shot listeners, so a panel opens only after the keyboard has hidden. Each keyboard show
 * closes the current panel, and only one panel is tracked at a time.
 */
package com.norvarix.premlive.base.input

import android.content.Context
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.norvarix.premlive.base.emoji.InputAwareLayout
import com.norvarix.premlive.base.interfaces.LoadProgressListener
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.KeyboardHeightObserver
import com.norvarix.premlive.base.utils.ScreenUtils

/**
 * 输入辅助类
 */
class InputAwareHelper(private var context: Context?, private var window: Window?, keyBoardListener: LoadProgressListener?) {
	interface OnKeyboardShownListener {
		fun onKeyboardShown()
	}

	interface OnKeyboardHiddenListener {
		fun onKeyboardHidden()
	}

	/**
	 * The caller's listener, called after the internal handling: onProgress with the observer's
	 * value on a show, and onFinish on a hide or when showInputView opens a panel without a
	 * keyboard.
	 */
	val keyboardListener: LoadProgressListener?


	private var keyboardShown = false
	/**
	 * The panel currently shown in place of the keyboard, or null when none is open;
	 * dismissCurrentInputView clears it.
	 */
	private var inputView: InputAwareLayout.InputViewListener? = null
	/**
	 * Fallback panel height, used when DisplayUtils.getImeHeight() returns 0 or less.
	 */
	private val defaultKeyboardHeight =
		ScreenUtils.dp2px(250F)

	/**
	 * context must be non-null at first use, or the non-null cast throws.
	 */
	private val inputMethodManager: InputMethodManager by lazy {
		context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	}
	private val keyboardUtils: KeyboardHeightObserver by lazy {
		KeyboardHeightObserver()
	}

	/**
	 * One-shot listeners added by runWhenKeyboardHidden and runWhenKeyboardShown; as sets, they
	 * hold a given instance only once.
	 */
	private val hiddenListeners: MutableSet<OnKeyboardHiddenListener> = HashSet()
	private val shownListeners: MutableSet<OnKeyboardShownListener> = HashSet()

	/**
	 * onProgress closes the open panel before running the shown listeners, so queued work sees no
	 * panel.
	 */
	init {
		keyboardListener = keyBoardListener
		keyboardUtils.attach(window)
		keyboardUtils.setListener(object : LoadProgressListener {
			override fun onFinish() {
				keyboardShown = false
				dispatchKeyboardHidden(this@InputAwareHelper)
				keyboardListener?.onFinish()
			}

			override fun onProgress(progress: Int) {
				keyboardShown = true
				dismissCurrentInputView(true)
				dispatchKeyboardShown(this@InputAwareHelper)
				keyboardListener?.onProgress(progress)
			}

		})
	}

	private fun addOnKeyboardHiddenListener(listener: OnKeyboardHiddenListener) {
		hiddenListeners.add(listener)
	}

	private fun addOnKeyboardShownListener(listener: OnKeyboardShownListener) {
		shownListeners.add(listener)
	}

	/**
	 * If the keyboard is up, the runnable is deferred to the next hide. The wrapper removes itself
	 * before running, so it runs once; otherwise the runnable runs immediately.
	 */
	private fun runWhenKeyboardHidden(runnable: Runnable) {
		if (keyboardShown) {
			addOnKeyboardHiddenListener(object : OnKeyboardHiddenListener {
				override fun onKeyboardHidden() {
					removeOnKeyboardHiddenListener(this)
					runnable.run()
				}
			})
		} else {
			runnable.run()
		}
	}

	private fun notifyKeyboardShown() {
		// Iterates a copy because one-shot listeners remove themselves from the live set during
		// the callback.
		for (listener in HashSet(shownListeners)) {
			listener.onKeyboardShown()
		}
	}

	private fun hideKeyboardThen(editText: EditText, runnable: Runnable?) {
		// The runnable is queued before the hide is requested, so the hidden callback finds it
		// already registered.
		runnable?.let { runWhenKeyboardHidden(it) }
		inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
	}

	private fun notifyKeyboardHidden() {
		for (listener in HashSet(hiddenListeners)) {
			listener.onKeyboardHidden()
		}
	}

	private fun runWhenKeyboardShown(runnable: Runnable) {
		if (!keyboardShown) {
			addOnKeyboardShownListener(object : OnKeyboardShownListener {
				override fun onKeyboardShown() {
					removeOnKeyboardShownListener(this)
					runnable.run()
				}
			})
		} else {
			runnable.run()
		}
	}

	companion object {
		private fun dismissInputViewOnKeyboardShown(helper: InputAwareHelper) {
			helper.dismissCurrentInputView(true)
		}

		private fun dispatchKeyboardShown(helper: InputAwareHelper) {
			helper.notifyKeyboardShown()
		}

		private fun dispatchKeyboardHidden(helper: InputAwareHelper) {
			helper.notifyKeyboardHidden()
		}

		private fun showInputViewAfterHide(helper: InputAwareHelper, inputView: InputAwareLayout.InputViewListener) {
			helper.dismissCurrentInputView(true)
			inputView.onInputShown(
				if (DisplayUtils.getImeHeight() > 0) DisplayUtils.getImeHeight() else helper.defaultKeyboardHeight,
				true
			)
			helper.inputView = inputView
		}
	}

	/**
	 * With the keyboard up, this only hides it; otherwise it closes the panel with immediate set
	 * to false.
	 */
	fun closeKeyboard(imeTarget: EditText) {
		if (keyboardShown) {
			hideKeyboardThen(imeTarget, null)
		} else {
			dismissCurrentInputView(false)
		}
	}

	fun dismissCurrentInputView(immediate: Boolean) {
		inputView?.onInputHidden(immediate)
		inputView = null
	}

	fun getContext(): Context? {
		return context
	}

	fun getInputView(): InputAwareLayout.InputViewListener? {
		return inputView
	}

	fun isKeyboardShown() = keyboardShown

	/**
	 * Overrides the tracked state without firing listeners, which changes which branch
	 * runWhenKeyboardHidden and runWhenKeyboardShown take.
	 */
	fun setKeyboardShown(shown: Boolean) {
		keyboardShown = shown
	}

	/**
	 * 显示键盘
	 */
	fun showKeyboard(inputTarget: EditText) {
		var helper = this
		// If the keyboard is already shown, the panel is closed now; otherwise it closes when the
		// observer reports the show.
		runWhenKeyboardShown(Runnable { dismissInputViewOnKeyboardShown(helper) })
		inputTarget.requestFocus()
		inputMethodManager.showSoftInput(inputTarget, 0)
	}

	/**
	 * 移除
	 */
	fun removeOnKeyboardHiddenListener(listener: OnKeyboardHiddenListener) {
		hiddenListeners.remove(listener)
	}

	/**
	 * 移除
	 */
	fun removeOnKeyboardShownListener(listener: OnKeyboardShownListener) {
		shownListeners.remove(listener)
	}

	/**
	 * 显示输入view
	 */
	fun showInputView(imeTarget: EditText, inputView: InputAwareLayout.InputViewListener) {
		// With the keyboard up, the new panel opens from the hidden callback through
		// showInputViewAfterHide. Otherwise it opens at once, and onFinish is sent to
		// keyboardListener.
		if (keyboardShown) {
			var helper = this
			hideKeyboardThen(imeTarget, Runnable { showInputViewAfterHide(helper, inputView) })
		} else {
			dismissCurrentInputView(true)
			inputView.onInputShown(
				if (DisplayUtils.getImeHeight() > 0) DisplayUtils.getImeHeight() else defaultKeyboardHeight,
				this.inputView != null
			)
			this.inputView = inputView
			keyboardListener?.onFinish()
		}
	}
}
