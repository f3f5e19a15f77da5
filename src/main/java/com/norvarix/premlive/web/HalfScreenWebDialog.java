/*
 * Shows a web page in a BottomDialog, with a JsApi bridge in the web view and an H5StatusView
 * overlay while it loads. The constructor inflates the layout, and initWebView starts the load and
 * installs the retry and timeout handlers. Web view callbacks then drive the overlay: progress
 * above 85 or a finished page hides it, and a timeout offers retry only while the page is still
 * unseen. dismiss destroys the web view and unbinds before the dialog closes.
 */
package com.norvarix.premlive.web;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.interfaces.WebViewClientDelegate;
import com.norvarix.premlive.base.interfaces.WebViewCallback;
import com.norvarix.premlive.base.ui.dialog.BottomDialog;
import com.norvarix.premlive.base.utils.ScreenUtils;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.utils.LocaleUtils;
import com.norvarix.premlive.data.model.js.JsApi;
import com.norvarix.premlive.helper.ActivityResultHelper;

import java.util.Locale;

import app.binding2.DialogHalfScreenWebViewBinding;

public class HalfScreenWebDialog extends BottomDialog implements WebViewCallback {

    private DialogHalfScreenWebViewBinding binding;
    private long startTimeMillis = 0;
    /**
     * Set when the web view commits the first frame of a load and reset before each load;
     * onTimeOut reads it to tell a slow but visible page from a stuck one.
     */
    private boolean pageVisible = false;
    private String url;

    public HalfScreenWebDialog(Context context, String url) {
        super(context);
        this.url = url;
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.app_dialog_half_screen_web_view, null, false);
        setContentView(binding.getRoot());
        binding.webView.setBackgroundColor(0); // 设置背景色
        initWebView(url);
    }

    private void initWebView(String url) {
        // With no URL the dialog shows a toast and dismisses itself from inside the constructor,
        // so no load runs and no status listener is set.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getString2(R.string.base_link_error));
            dismiss();
            return;
        }
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        pageVisible = false;

        binding.statusView.showLoading(H5StatusBgMode.DARK_MODE);
        // The URL is passed to addJsApi and then loaded explicitly. The load always happens,
        // even when offline.
        binding.webView.addJsApi(new JsApi(this), this, url);
        binding.webView.loadUrl(url);

        binding.statusView.setOnStatusListener(new H5StatusView.OnStatusListener() {
            @Override
            public void onRetry() {
                if (TextUtils.isEmpty(HalfScreenWebDialog.this.url)) {
                    return;
                }
                if (binding.statusView.isShowing()) {
                    binding.statusView.hide();
                }
                pageVisible = false;
                binding.statusView.showLoading(H5StatusBgMode.DARK_MODE);
                binding.webView.loadUrl(HalfScreenWebDialog.this.url);
            }

            @Override
            public void onTimeOut() {
                if (binding.statusView.isShowing()) {
                    // Retry appears only when both checks hold: at progress 75 with no committed
                    // frame the retry screen shows, while at progress 82, or after
                    // onPageCommitVisible, the loading view stays.
                    if (binding.webView.getProgress() < 80 && !pageVisible) {
                        binding.statusView.showRetry(H5StatusBgMode.DARK_MODE);
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The web view releases its resources and is destroyed before the binding is unbound and
        // the dialog closes; ActivityResultHelper is cleared only after super.dismiss.
        if (binding != null) {
            binding.webView.releaseResources();
            binding.webView.destroy();
        }
        if (binding != null) {
            binding.unbind();
        }
        super.dismiss();
        ActivityResultHelper.getInstance().clear();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        pageVisible = true;
    }

    @Override
    public void onPageFinished(WebView webView, String param) {
        binding.statusView.hide();
    }

    @Override
    public void onPageStarted(WebView webView, String param, Bitmap bitmap) {

    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Above 85 the overlay goes before onPageFinished arrives; between 80 and 85 it stays, and
        // a timeout in that range no longer offers retry.
        if (progress > 85) {
            binding.statusView.hide();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest param, WebResourceError error) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = getDimAmount();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height takes the value of ScreenUtils.getScreenWidth, so if that returns 1080 on
            // a 1080 by 2400 portrait screen the window is 1080 tall, under half the screen
            // height.
            lp.height = ScreenUtils.getScreenWidth(getContext());
            getWindow().setAttributes(lp);
        }
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void show() {
        updateLocale();
        super.show();
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebViewClientDelegate.onRenderProcessGone(this,view, detail);
    }

    @Override
    public void updateTitle(WebView view, String param) {

    }

    /**
     * Sets the JVM default locale and rewrites the configuration of the context's Resources,
     * layout direction included, to LocaleUtils.getAppLocale(); anything sharing that Resources
     * object sees the change.
     */
    protected void updateLocale() {
        Locale locale = LocaleUtils.getAppLocale();
        Locale.setDefault(locale);
        Resources res = getContext().getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.locale = locale;
        config.setLayoutDirection(locale);
        res.updateConfiguration(config, dm);
    }
}
