/*
 * Gives activities and dialogs one shared response to a crashed or killed WebView renderer.
 */
package com.norvarix.premlive.base.interfaces

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

/**
 * Shared handling of a lost WebView renderer: the dead WebView can't be used again, so it is taken
 * out of its parent and destroyed, and the page that showed it is closed.
 */
object WebViewClientDelegate {
	@JvmStatic
	fun onRenderProcessGone(owner: Any?, view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
		view?.let {
			(it.parent as? ViewGroup)?.removeView(it)
			it.destroy()
		}
		when (owner) {
			is Activity -> if (!owner.isFinishing) owner.finish()
			is Dialog -> if (owner.isShowing) owner.dismiss()
		}
		// Returning true tells the WebView the loss was handled, so the system does not kill the
		// app process.
		return true
	}
}
