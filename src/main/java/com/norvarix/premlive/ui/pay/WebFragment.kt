/*
 * Hosts a WebView that loads the URL passed in the fragment's arguments, shows a loading status
 * bar until the page is nearly or fully loaded, and logs each load request. onViewCreated calls
 * initView, which makes the WebView transparent, attaches the JS bridge and starts the load. The
 * fragment implements WebViewCallback and passes itself to addJsApi. reload repeats the same load
 * and event log, and onDestroy releases and destroys the WebView.
 */
package com.norvarix.premlive.ui.pay

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.binding2.WebFragmentBinding
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.interfaces.WebViewCallback
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.data.model.js.JsApi
import app.stats.EventTracker
import analytics.EventLogger

/** 内置的 网页 webView 加载工具页面 */
class WebFragment : BaseFragment(), WebViewCallback {

	private lateinit var mBinding: WebFragmentBinding
	private val url: String? by FragmentArgumentDelegate<String>()
	/**
	 * Set to true in initView and back to false in onDestroy. Only the fragment can change it,
	 * while other code can read it to see whether the page has been set up.
	 */
	var isInit = false
		private set

	private fun initView(view: View) {
		isInit = true
		mBinding.webView.setBackgroundColor(Color.TRANSPARENT)
		// The background drawable's alpha is also cleared, so nothing opaque shows behind the page
		// content.
		if (mBinding.webView.background != null) {
			mBinding.webView.background.alpha = 0
		}
		mBinding.statusBar.showLoading(H5StatusBgMode.DARK_MODE)
		mBinding.webView.addJsApi(JsApi(this), this, url)
		loadUrl()
	}

	private fun loadUrl() {
		mBinding.webView.loadUrl(url ?: "")
		EventLogger.log(
			LogRequest.create(
				"web_fragment_load",
				mutableMapOf<String, Any?>("url" to url),
			)
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		mBinding = WebFragmentBinding.inflate(layoutInflater)
		return mBinding.root
	}

	override fun onDestroy() {
		super.onDestroy()
		isInit = false
		// Resources are released before destroy is called, while the WebView is still usable.
		mBinding.webView.releaseResources()
		mBinding.webView.destroy()
	}

	override fun onPageCommitVisible(view: WebView?, url: String?) {
		super.onPageCommitVisible(view, url)
	}

	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
	}

	override fun onPageFinished(view: WebView?, url: String?) {
		mBinding.statusBar.hide()
	}

	override fun onProgressChanged(view: WebView?, newProgress: Int) {
		// Hides the loader once progress passes 85, for example at 86, rather than waiting for
		// onPageFinished.
		if (newProgress > 85) {
			mBinding.statusBar.hide()
		}
	}

	override fun onReceivedError(
		view: WebView?,
		request: WebResourceRequest?,
		error: WebResourceError?,
	) {
		// WebResourceError.getDescription needs API 23, so errors on older devices are not
		// reported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (error != null) EventTracker.reportH5Error(url, "" + error.description)
		}
	}

	override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) {
		super.onRenderProcessGone(view, detail)
	}

	override fun updateTitle(view: WebView?, title: String?) {
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView(view)
	}

	fun reload() {
		loadUrl()
	}

	companion object
}
