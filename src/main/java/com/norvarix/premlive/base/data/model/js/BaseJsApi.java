/*
 * Methods a WebView page can call from JavaScript through @JavascriptInterface. Getters return
 * device, version, token and environment values from app-wide singletons. The void methods either
 * do nothing here or post a keyed event on the EventBus for other parts of the app to handle.
 * WebView runs these calls on its own background thread, not the UI thread.
 */
package com.norvarix.premlive.base.data.model.js;

import android.webkit.JavascriptInterface;

import com.norvarix.lib.core.net.encryption.EncryptionHelper;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.interfaces.TagListListener;
import com.norvarix.premlive.base.net.ApiHeaders;
import com.norvarix.premlive.base.support.user.UserController;
import com.norvarix.premlive.base.ui.web.BaseWebView;
import com.norvarix.premlive.base.utils.StringUtils;
import com.norvarix.premlive.base.utils.DeviceUtils;

import java.io.Serializable;

import rxbus.EventBus;
import app.data.model.KeyedValue;

@SuppressWarnings("all")
public class BaseJsApi implements Serializable {

    /**
     * Set through setOnWebViewTransferListener and is null until then; nothing in this class reads
     * it.
     */
    protected TagListListener transferListener;
    public BaseWebView webView;

    public void setOnWebViewTransferListener(TagListListener listener) {
        this.transferListener = listener;
    }

    /**
     * Has an empty body in this class, so a call from the page has no effect here.
     */
    @JavascriptInterface
    public void closeWebView() {
    }

    /**
     * Has an empty body, just like closeWebView.
     */
    @JavascriptInterface
    public void closeDialogWebView() {
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }


    @JavascriptInterface
    public String getEncryptionKey() {
        // Builds a new token from the EncryptionHelper singleton on each call.
        return EncryptionHelper.Companion.getInstance().buildToken();
    }


    @JavascriptInterface
    public String getPhoneModel() {
        return ApiHeaders.PHONE_MODEL;
    }


    /**
     * Returns the version string used in request headers, which can differ from the version name
     * that getAppVersion returns.
     */
    @JavascriptInterface
    public String getRequestAppVersion() {
        return ApiHeaders.getAppVersion();
    }

    @JavascriptInterface
    public String getAppVersion() {
        return BaseApplication.getVersionName();
    }


    @JavascriptInterface
    public String getToken() {
        return UserController.instance.getToken();
    }


    @JavascriptInterface
    public void refreshGoldCoins() {
        // Only posts a keyed event; any refresh happens in subscribers that listen for this key.
        EventBus.getInstance().post(new KeyedValue<>("event_h5_refresh_gold_coins"));
    }

    @JavascriptInterface
    public String getAppEnvironment() {
        // Returns the app_name string resource, read from the application context.
        return StringUtils.getStringFromContext(BaseApplication.getInstance(), R.string.app_name);
    }

    @JavascriptInterface
    public void showSendGiftDialog(){
        EventBus.getInstance().post(new KeyedValue<>("showSendGiftDialog"));
    }




}
