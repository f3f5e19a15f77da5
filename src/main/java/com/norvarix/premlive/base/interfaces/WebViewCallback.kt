/*
 * Declares the page events a web view host forwards to its owner. Commit-visible and renderer-gone
 * have empty defaults, so an implementer overrides them only when it needs them.
 */
package com.norvarix.premlive.base.interfaces

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Page events BaseWebView passes on from its WebViewClient and WebChromeClient.
 */
interface WebViewCallback {
	fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

	fun onPageFinished(view: WebView?, url: String?)

	fun onPageCommitVisible(view: WebView?, url: String?) {}

	/**
	 * newProgress is the load progress WebChromeClient reports, from 0 to 100.
	 */
	fun onProgressChanged(view: WebView?, newProgress: Int)

	fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)

	fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) {}

	fun updateTitle(view: WebView?, title: String?)
}
