/*
 * Shows a web page in a full-height bottom dialog over a dimmed window, with the same loading and
 * retry overlay in dark mode. The constructor inflates the layout and makes the web view
 * transparent. setupWebView then registers the script bridge, loads the URL, reads its fromSource
 * query parameter and subscribes to payment-success events for the dialog's lifecycle. A payment
 * success hands dismissal to PayConfig. dismiss destroys the web view and then posts fromSource as
 * a KeyedValue event. show applies the app locale before the dialog appears.
 */
package com.norvarix.premlive.web;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import app.stats.EventTracker;
import rxbus.EventBus;
import app.binding2.DialogFullScreenWebViewBinding;
import app.data.model.KeyedValue;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.data.event.PaySuccessEvent;
import com.norvarix.premlive.base.interfaces.WebViewClientDelegate;
import com.norvarix.premlive.base.interfaces.WebViewCallback;
import com.norvarix.premlive.base.pay.PayConfig;
import com.norvarix.premlive.base.ui.dialog.BottomDialog;
import com.norvarix.premlive.base.utils.LocaleUtils;
import com.norvarix.premlive.base.utils.ScreenUtils;
import com.norvarix.premlive.base.utils.StringUtils;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.data.model.js.JsApi;
import com.norvarix.premlive.helper.ActivityResultHelper;

import java.util.Locale;

public class WebViewDialog extends BottomDialog implements WebViewCallback{
    private String url;
    private DialogFullScreenWebViewBinding binding;
    private boolean pageCommitVisible = false;
    /**
     * Stays "" when the URL is empty; otherwise it is set from the fromSource query parameter,
     * which Uri returns as null when absent.
     */
    private String fromSource = "";

    public WebViewDialog(Context context, String url) {
        super(context);
        this.url = url;
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.app_dialog_full_screen_web_view, null, false);
        setContentView(binding.getRoot());
        // Colour 0 is fully transparent, so the dimmed window shows through until the page paints.
        binding.webView.setBackgroundColor(0);
        setupWebView(url);
    }

    /**
     * 处理支付成功事件
     */
    private void onPaySuccess(PaySuccessEvent event) throws Exception {
        // Dismissal is delegated to PayConfig, which receives the fromSource tag and this dialog.
        PayConfig.dismissPayDialog(fromSource, this);
    }

    private void setupWebView(String url) {
        // With an empty URL the dialog toasts and dismisses itself before loading; fromSource is
        // still "" then, so dismiss posts no event.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getString2(R.string.base_link_error));
            dismiss();
            return;
        }
        if (getWindow() != null) {
            // FLAG_HARDWARE_ACCELERATED
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        pageCommitVisible = false;
        binding.statusView.showLoading(H5StatusBgMode.DARK_MODE);
        // The bridge is registered before loadUrl so page scripts can reach it from the first
        // load.
        binding.webView.addJsApi(new JsApi(this), this, url);
        binding.webView.loadUrl(url);
        // For a URL ending in "?fromSource=vip" this yields "vip".
        fromSource = Uri.parse(url).getQueryParameter("fromSource");

        // 重点：通知关闭对话框
        EventBus.getInstance().subscribe(PaySuccessEvent.class, getLifecycle(), this::onPaySuccess);

        binding.statusView.setOnStatusListener(new H5StatusView.OnStatusListener() {
            @Override
            public void onRetry() {
                // Unlike the activity, retry here does not check the network first and reloads the
                // URL field as given.
                if (TextUtils.isEmpty(WebViewDialog.this.url)) {
                    return;
                }
                if (binding.statusView.isShowing()) {
                    binding.statusView.hide();
                }
                pageCommitVisible = false;
                binding.statusView.showLoading(H5StatusBgMode.DARK_MODE);
                binding.webView.loadUrl(WebViewDialog.this.url);
            }

            // timeout
            @Override
            public void onTimeOut() {
                // Uses the same rule as the activity: show retry only while still loading, below
                // 80 progress and with nothing drawn.
                if (binding.statusView.isShowing()
                        && binding.webView.getProgress() < 80
                        && !pageCommitVisible) {
                    binding.statusView.showRetry(H5StatusBgMode.DARK_MODE);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Resources are released and the web view is destroyed before the binding is unbound and
        // the dialog closes.
        if (binding != null) {
            binding.webView.releaseResources();
            binding.webView.destroy();
        }
        if (binding != null) {
            binding.unbind();
        }
        super.dismiss();
        // The fromSource event is posted only after the dialog has been dismissed, and only when
        // the tag is non-empty.
        if (StringUtils.isNotEmpty(fromSource)) {
            EventBus.getInstance().post(new KeyedValue<>("fromSource", fromSource));
        }
        // 重置ActivityResult
        ActivityResultHelper.getInstance().clear();

    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        pageCommitVisible = true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (error != null) {
                EventTracker.reportH5Error(url, error.getDescription()+"");
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Unlike the activity, any page finish hides the overlay, whatever the progress.
        binding.statusView.hide();
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Losing the render process is handled by the shared delegate, which receives this dialog.
        WebViewClientDelegate.onRenderProcessGone(this, view, detail);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress > 85) {
            binding.statusView.hide();
        }
    }

    @Override
    public void updateTitle(WebView view, String title) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // dim暗淡强度
            layoutParams.dimAmount = getDimAmount();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is set to the screen height returned by ScreenUtils rather than MATCH_PARENT.
            layoutParams.height = ScreenUtils.getScreenHeight(getContext());
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void show() {
        // The locale must be applied before super.show so the dialog's resources resolve in the
        // app language.
        applyLocale();
        super.show();
    }

    protected void applyLocale() {
        Locale locale = LocaleUtils.getAppLocale();
        // Setting the default locale changes it for the whole process, not just this dialog.
        Locale.setDefault(locale);
        Context context = getContext();
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.locale = locale;
        config.setLayoutDirection(locale);
        // updateConfiguration changes the Resources shared through this context, so the locale and
        // layout direction also apply beyond this dialog.
        res.updateConfiguration(config, dm);
    }
}
