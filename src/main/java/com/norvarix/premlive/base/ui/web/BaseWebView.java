/*
 * A WebView that sets its own settings, installs a page client and a chrome client that forward
 * load, progress, title and error callbacks to one optional WebViewCallback, and turns app-wide
 * EventBus events into JavaScript calls on the loaded page. The page's file picker is bridged in
 * two steps: onShowFileChooser stores the WebView callback and sends the accept types to a
 * MessageCallback, and onFileChooseResult later delivers the chosen files. Each constructor runs
 * initSettings and then registerEvents. releaseResources sets the destroyed flag that most
 * callbacks check, detaches the clients, removes the view from its parent and drops the event
 * subscriptions.
 */
package com.norvarix.premlive.base.ui.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.data.event.BindPhoneSuccessEvent;
import com.norvarix.premlive.base.data.event.VideoVerifyEvent;
import com.norvarix.premlive.base.data.model.js.BaseJsApi;
import com.norvarix.premlive.base.eventbus.SystemMessageUnreadCountEvent;
import com.norvarix.premlive.base.interfaces.MessageCallback;
import com.norvarix.premlive.base.interfaces.WebViewCallback;
import com.norvarix.premlive.base.support.user.UserController;
import com.norvarix.premlive.base.utils.JSONUtil;
import com.norvarix.premlive.base.utils.JSONUtil;

import java.net.URISyntaxException;

import org.jetbrains.annotations.NotNull;

import app.data.model.KeyedValue;
import config.BaseUrlConfig;
import io.reactivex.disposables.CompositeDisposable;
import logging.ChannelConfig;
import logging.LogUtils;

import rxbus.EventBus;

public class BaseWebView extends WebView {
    /**
     * Pending picker callback from the page. It is set in onShowFileChooser and used once, then
     * cleared, in onFileChooseResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Receives the joined accept-type string. While it is null, file chooser requests are refused.
     */
    private MessageCallback fileSelectListener;
    /**
     * The only receiver of forwarded page and chrome events. addJsApi and bindJsApi replace it,
     * and releaseResources clears it.
     */
    private WebViewCallback webViewListener;
    /**
     * 为true时拦截触摸事件，并禁止父布局拦截
     */
    public boolean intercepting = false;
    /**
     * 事件订阅资源论处理
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set once by releaseResources. Most client callbacks return early once it is true.
     * onRenderProcessGone, onProgressChanged and onShowFileChooser do not check it.
     */
    private boolean destroyed = false;

    /**
     * 此webView全局唯一识别
     */
    private String identityId = String.valueOf(System.currentTimeMillis());

    /**
     * Every constructor installs settings and clients before subscribing, so the event handlers
     * run against a configured view.
     */
    public BaseWebView(Context context) {
        super(context);
        initSettings();
        registerEvents();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
        registerEvents();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
        registerEvents();
    }

    /**
     * Navigation client. It forwards lifecycle callbacks to webViewListener, writes the user token
     * into the page's sessionStorage on pages that BaseUrlConfig accepts, and routes URLs by
     * scheme.
     */
    class PageClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (destroyed) return;
            super.onPageCommitVisible(view, url);
            if (webViewListener != null) {
                webViewListener.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The base call comes first, then the released check, so a finished load after
            // releaseResources triggers neither the token script nor the listener.
            super.onPageFinished(view, url);
            if (destroyed)
                return;
            if (BaseUrlConfig.isOwnPage(url)) {
                view.evaluateJavascript(getTokenJs(), null);
            }
            if (webViewListener != null) {
                webViewListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (destroyed) return;
            if (webViewListener != null) {
                webViewListener.onPageStarted(view, url, favicon);
            }
        }

        /**
         * Returning true reports the render process loss as handled, so the app process keeps
         * running. The listener is the only place that reacts to it.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webViewListener != null) {
                webViewListener.onRenderProcessGone(view, detail);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (destroyed)
                return;

            if (webViewListener != null) {
                webViewListener.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Debug-channel builds continue past certificate errors. Other builds use the base
            // behaviour, which cancels the load.
            if (ChannelConfig.debugEnabled) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // On API 21 and later the request is reduced to its URL string and handled by the
            // string overload, which returns null, so every resource loads from the network or
            // cache as usual.
            String url = request.getUrl().toString();
            return shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An intent URI carrying an http or https browser_fallback_url extra loads that
            // fallback inside this view and returns true. Parse failures and intent URIs without a
            // usable fallback fall through to the base handling.
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (!TextUtils.isEmpty(fallbackUrl) && isWebUrl(fallbackUrl)) {
                            view.loadUrl(fallbackUrl);
                            return true;
                        }
                    }
                } catch (URISyntaxException e) {
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Any other non-web scheme, such as tel: or mailto:, is sent as ACTION_VIEW to the top
            // activity when some app can resolve it, and returns true. If nothing resolves it, the
            // URL goes to the base handling. Plain http and https links reach the final base call.
            if (!url.startsWith("http://")
                    && !url.startsWith("https://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(BaseApplication.getInstance().getPackageManager()) != null) {
                    BaseApplication.getInstance().getTopActivity().startActivity(intent);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        private boolean isWebUrl(String url) {
            // The scheme is compared case-insensitively, so "HTTPS" passes. A URL with no scheme
            // gives null and fails both checks.
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Chrome client that forwards progress and title changes and hands the page's file picker
     * requests to fileSelectListener.
     */
    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webViewListener != null) {
                webViewListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (destroyed) return;

            if (webViewListener != null) {
                webViewListener.updateTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // With no listener, any stored callback is dropped and false is returned, so WebView
            // ends the picker request itself.
            if (fileSelectListener == null) {
                BaseWebView.this.filePathCallback = null;
                LogUtils.logWarn("BaseWebView", "ignore file choose request,reason=listener is null!!!");
                return false;
            }
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            StringBuilder acceptType = new StringBuilder();
            for (String type : acceptTypes) {
                if (type == null || type.length() == 0) continue;
                acceptType.append(type).append(";");
            }
            if (acceptType.length() == 0) {
                acceptType.append("*/*");
            }
            // Returning true means the app owns this callback until onFileChooseResult passes a
            // result to it.
            BaseWebView.this.filePathCallback = filePathCallback;
            fileSelectListener.onMessage(acceptType.toString());
            return true;
        }
    }

    private void initSettings() {
        // 设置WebView属性，能够执行Javascript脚本
        getSettings().setJavaScriptEnabled(true);

        // 设置可以访问文件
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Replaced by the next setCacheMode call, so the mode in effect is
        // LOAD_CACHE_ELSE_NETWORK: cached copies are used whenever present, and the network only
        // on a miss.
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置优先使用缓存:
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setSavePassword(false);
        getSettings().setSaveFormData(false);
        // 设置自适应屏幕，两者合用
        getSettings().setUseWideViewPort(true); // 将图片调整到适合webView的大小
        getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 缩放操作
        getSettings().setSupportZoom(true); // 支持缩放

        // File URLs may not read other file URLs or other origins, although file and content
        // access as such stay enabled above.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Remote inspection of page contents is switched on only in debug or beta channel builds.
        if (ChannelConfig.isDebugOrBeta()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置混合内容模式
            //WebSettings.MIXED_CONTENT_NEVER_ALLOW为最安全的
            //WebSettings.MIXED_CONTENT_ALWAYS_ALLOW为用来兼容https和http中都有的元素
            //WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE应该是介于前面两个之间的一个平衡
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Lets page media start playing without a user tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 设置WebChromeClient类
        setWebChromeClient(new BaseWebView.ChromeClient());
        //  设置WebViewClient类
        setWebViewClient(new BaseWebView.PageClient());
        // 设置webView下载监听
        setDownloadListener(new FileDownloadListener(getContext()));
    }


    /**
     * Event key that makes onJsEvent call the page's getRechargeStatus.
     */
    private static final String EVENT_REFRESH_FIRST_RENEWAL = "event_refresh_first_renewal";

    /**
     * Each of the four subscriptions is kept in disposables so that releaseResources can end them
     * together. Every handler calls evaluateJavascript on this view.
     */
    private void registerEvents() {
        disposables.add(EventBus.getInstance()
                .subscribe(KeyedValue.class, this::onJsEvent)
        );
        disposables.add(EventBus.getInstance()
                .subscribe(BindPhoneSuccessEvent.class, this::onBindPhoneSuccess));
        disposables.add(EventBus.getInstance().subscribe(VideoVerifyEvent.class, this::onVideoVerify));
        disposables.add(EventBus.getInstance().subscribe(SystemMessageUnreadCountEvent.class, this::onUnreadCountChanged));
    }

    /**
     * Only the two configured system names are handled, and other target ids are ignored. For
     * example, a guild-name match with count 3 calls
     * handleGetUnreadCallBack({"type":"TRADE_UNION_SYSTEM","count":3}). equals is called on the
     * configured names, so they must be non-null.
     */
    private void onUnreadCountChanged(SystemMessageUnreadCountEvent event) throws Exception {
        if (UserController.instance.getBaseConfig()
                .getChatMateCenterSystemName().equals(event.getTargetId())) {
            JsonObject obj = new JsonObject();
            obj.addProperty("type", "CHAT_MATE_CENTER_SYSTEM");
            obj.addProperty("count", event.getCount());
            evaluateJavascript("javascript:handleGetUnreadCallBack(" + obj + ")", null);
        } else if (UserController.instance.getBaseConfig().getGuildSystemName().equals(event.getTargetId())) {
            JsonObject obj = new JsonObject();
            obj.addProperty("type", "TRADE_UNION_SYSTEM");
            obj.addProperty("count", event.getCount());
            evaluateJavascript("javascript:handleGetUnreadCallBack(" + obj + ")", null);
        }
    }

    @NotNull
    private String getTokenJs() {
        // The token is placed inside a single-quoted JS literal by concatenation. A null token
        // becomes the string "null".
        return "window.sessionStorage.setItem('token','" + UserController.instance.getToken() + "');";
    }

    private void onVideoVerify(VideoVerifyEvent event) throws Exception {
        // The whole event, serialized by JSONUtil, is passed as the single argument to
        // realPersonAuthSuccess.
        evaluateJavascript("javascript:realPersonAuthSuccess(" + JSONUtil.toJson(event) + ")", null);
    }

    private void onBindPhoneSuccess(BindPhoneSuccessEvent event) throws Exception {
        evaluateJavascript("javascript:handleVerifyCodeCallBack()", null);
    }

    /**
     * A null message is ignored, but a message with a null key throws, because switching on a null
     * String raises NullPointerException.
     */
    private void onJsEvent(KeyedValue msg) throws Exception {
        if (msg == null) {
            return;
        }
        switch (msg.getKey()) {
            case EVENT_REFRESH_FIRST_RENEWAL:
                evaluateJavascript("javascript:getRechargeStatus()", null);
                break;
            case "EVENT_MESSAGE_H5_SHARE_CALLBACK":
                // The share result is forwarded only when its value is an H5ShareCallbackBean.
                // Other values under this key are silently skipped.
                if (msg.value instanceof H5ShareCallbackBean) {
                    evaluateJavascript("javascript:handleShareCallback(" +
                            JSONUtil.toJson(msg.value) + ")", null);
                }
                break;
            default:
                break;
        }
    }

    public String getIdentityId() {
        return identityId;
    }

    public void bindJsApi(BaseJsApi jsApi, WebViewCallback listener) {
        // The null origin makes addJsApi register the bridge under the name "Android".
        addJsApi(jsApi, listener, null);
    }

    public void onFileChooseResult(Uri[] filePath) {
        // The files, or null, are delivered at most once, because the callback is cleared
        // afterwards. A call with no pending request does nothing.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(filePath);
        }
        filePathCallback = null;
    }

    public void addJsApi(BaseJsApi jsApi, WebViewCallback listener, String interactiveOrigin) {
        // The listener is replaced even when jsApi is null. The searchBoxJavaBridge_ name is
        // removed before the new bridge is added.
        setOnWebViewListener(listener);
        removeJavascriptInterface("searchBoxJavaBridge_");
        if (jsApi != null) {
            jsApi.webView = this;
            // A null origin or one starting with "http" uses "Android", while any other origin,
            // such as a file: page, uses "NativeBridge". The bridge receives this view so it can
            // call back into the page.
            if (interactiveOrigin == null || interactiveOrigin.startsWith("http")) {
                addJavascriptInterface(jsApi, "Android");
            } else {
                addJavascriptInterface(jsApi, "NativeBridge");
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While intercepting, the base handler still runs to keep its gesture state, but the
        // result is forced to true and the parent is told not to take the stream. With no parent,
        // the base result is used.
        if (intercepting) {
            if (getParent() == null) {
                return super.onInterceptTouchEvent(event);
            }
            super.onInterceptTouchEvent(event);
            getParent().requestDisallowInterceptTouchEvent(true);
            // Touch 事件过滤
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * 设置上传照片更新
     */
    public void setOnWebViewFileSelectListener(MessageCallback fileSelectListener) {
        this.fileSelectListener = fileSelectListener;
    }

    /**
     * 设置状态更新监听
     */
    public void setOnWebViewListener(WebViewCallback webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void releaseResources() {
        // A second call returns at once. destroyed is set before teardown, so callbacks arriving
        // during it already see the view as released.
        if (destroyed)
            return;

        try {
            destroyed = true;

            removeJavascriptInterface("Android");
            if (getSettings() != null) {
                getSettings().setJavaScriptEnabled(false);
            }
            stopLoading();
            setWebViewClient(null);
            setWebChromeClient(null);
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // clear() ends every EventBus subscription but leaves the container usable for later add
        // calls.
        if (disposables != null)
            disposables.clear();

        if (webViewListener != null)
            webViewListener = null;

        if (fileSelectListener != null)
            fileSelectListener = null;
    }
}
