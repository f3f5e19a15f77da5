/*
 * Hosts a web page in a BaseWebView and connects it to native features. The page URL comes from an
 * intent extra, and a token is added for the app's own pages. initWebView then registers the JS
 * api and loads the page. The page receives soft-keyboard height changes and pending recharge
 * refreshes as JavaScript calls. The page's file requests open the image picker, and the chosen
 * files come back through onResult or onCancel. Back presses step through web history before the
 * activity closes.
 */
package com.norvarix.premlive.base.ui.web

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.js.BaseJsApi
import com.norvarix.premlive.base.interfaces.LoadProgressListener
import com.norvarix.premlive.base.interfaces.TagListListener
import com.norvarix.premlive.base.interfaces.WebViewCallback
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.KeyboardHeightObserver
import com.norvarix.premlive.base.utils.LocaleUtils
import com.norvarix.premlive.base.utils.PictureSelectorUtils
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import app.data.model.KeyedValue
import config.BaseUrlConfig
import logger.Logger
import java.io.File

abstract class BaseWebActivity : BaseActivity(),WebViewCallback, OnResultCallbackListener<LocalMedia> {

    private var statisticalJoinedTime = 0L
    /**
     * Attached to the window in onCreate, and its listener is set there too.
     */
    private val keyboard4Utils: KeyboardHeightObserver by lazy { KeyboardHeightObserver() }

    protected var mWebView: BaseWebView? = null

    var mUrl: String? = null

    /** The page's followUser hands over the user id to follow. */
    private val pageFollow = object : TagListListener {
        // Tags are ignored, and only onFailure carries data.
        override fun onTagsLoaded(tags: List<String>?) {}
        override fun onFailure(errorMsg: String?) { errorMsg?.let { UserController.followUser(it, true) } }
    }

    /**
     * Adds the token only if the URL lacks the text "token", starts with "http" and is one of the
     * app's own pages. For example, "page" becomes "page?token=T", and "page?a=1" becomes
     * "page?a=1&token=T".
     */
    fun getTokenUrl(url: String): String {
        return if (!url.contains("token") && url.startsWith("http") && BaseUrlConfig.isOwnPage(url)) {
            "$url${(if (url.contains("?")) "&" else "?")}token=${UserController.getToken()}"
        } else {
            url
        }
    }

    /**
     * Subclasses may override this. If it returns null or empty, initWebView shows an error toast
     * and closes the activity.
     */
    open fun getUrl(): String? {
        return intent.getStringExtra("extra_key_url")
    }

    /**
     * Both the system back press and the toolbar back button use this.
     */
    fun goBack() {
        if (isCanGoBack()) {
            mWebView!!.goBack()
        } else {
            finish()
        }
    }

    fun initFileChooseFunc() {
        mWebView?.setOnWebViewFileSelectListener {
            // This activity is the picker's result listener, so picks arrive in onResult and
            // cancellations arrive in onCancel.
            PictureSelectorUtils.openImagePicker(this, this)
        }
    }

    protected fun initWebView(webView: BaseWebView, api: BaseJsApi?) {
        // The web view is stored before the URL check, so onDestroy still releases it when the
        // activity closes early.
        mWebView = webView
        mUrl = getUrl()
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.showToast(getString(R.string.base_link_error))
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        webView.addJsApi(api, this, mUrl)
        api?.setOnWebViewTransferListener(pageFollow)
        if (TextUtils.isEmpty(mUrl)) return
        webView.loadUrl(getTokenUrl(mUrl!!))
        initFileChooseFunc()
    }

    /**
     * Same setup as above, but the caller decides whether to load the page now. The file chooser
     * is wired up either way.
     */
    protected fun initWebView(webView: BaseWebView, api: BaseJsApi?, shouldLoadUrl: Boolean) {
        mWebView = webView
        mUrl = getUrl()
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.showToast(getString(R.string.base_link_error))
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        webView.addJsApi(api, this, mUrl)
        api?.setOnWebViewTransferListener(pageFollow)
        if (shouldLoadUrl) {
            webView.loadUrl(getTokenUrl(mUrl!!))
        }
        initFileChooseFunc()
    }

    fun isCanGoBack(): Boolean {
        return mWebView != null && mWebView!!.canGoBack()
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onCancel() {
        // Passes an empty array, so the page's file request ends with no files.
        mWebView?.onFileChooseResult(arrayOf<Uri>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statisticalJoinedTime = System.currentTimeMillis()
        keyboard4Utils.attach(window)
        // Hiding the keyboard sends false with height 0. Each height change sends true with the
        // height as a fraction of screen height, so 600 px on a 2400 px screen sends 0.25.
        keyboard4Utils.setListener(object : LoadProgressListener {
            override fun onFinish() {
                mWebView?.evaluateJavascript("javascript:getSoftKeyBoardData(false,0.0)", null)
            }

            override fun onProgress(keyboardHeight: Int) {
                mWebView?.evaluateJavascript("javascript:getSoftKeyBoardData(true," + keyboardHeight.toFloat() / ScreenUtils.getScreenHeight(
                    applicationContext
                ) + ")", null)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView?.run {
            // Resources are released before destroy is called on the web view.
            mWebView?.releaseResources()
            mWebView?.destroy()
        }
        // Unregisters the logger entry keyed by this class's simple name.
        Logger.getInstance().unregister(javaClass.simpleName)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        dismissLoadingDialog()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // A loading dialog appears at every page start, and onPageFinished closes it. The dialog's
        // callback also closes this activity.
        showLoadingDialog { dialog ->
            dismissLoadingDialog()
            finish()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Applies the app's chosen locale after the activity is created.
        LocaleUtils.wrapContextWithLocale(this, LocaleUtils.getAppLocale())
        findViewById<View>(R.id.toolbar_back)?.setOnClickListener {
            goBack()
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {

    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {

    }

    /**
     * Builds one file Uri per picked item in picker order. It uses the compressed path when the
     * item was compressed, otherwise the original path.
     */
    override fun onResult(result: MutableList<LocalMedia>) {
        val uris: Array<Uri?> = arrayOfNulls(result.size)
        for ((index, localMedia) in result.withIndex()) {
            val path = (if (localMedia.isCompressed) localMedia.compressPath else localMedia.path)
            uris[index] = Uri.fromFile(File(path))
        }
        mWebView?.onFileChooseResult(uris as Array<Uri>)
    }

    override fun receivedEvent(event: KeyedValue<*>) {
        super.receivedEvent(event)
        // Events that arrive after the activity is finishing are ignored.
        if (UiUtils.isActivityFinished(this)) return
        when (event.key) {
            "event_refresh_first_renewal" -> {
                // Asks the page to reload its recharge status.
                mWebView?.evaluateJavascript("javascript:getRechargeStatus()", null)
            }
        }
    }

    override fun updateTitle(view: WebView?, title: String?) {

    }
}
