/*
 * Shows a web page in a full-screen CenterDialog with a close control, a JsApi bridge and an
 * H5StatusView overlay, and lets the page pick and upload images. When the page asks for a file,
 * openFilePicker opens the image picker, and onResult or onCancel hands file Uris back to the web
 * view. Separately, each TextHolder event from the EventBus starts an upload of that local path
 * under "feedback", and UploadCallback relays the result to the page. Loading state is tracked
 * through pageVisible and the progress checks. dismiss releases the upload helper, the web view
 * and the binding, and the event subscription is cleared on detach.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.interfaces.WebViewClientDelegate;
import com.norvarix.premlive.base.interfaces.WebViewCallback;
import com.norvarix.premlive.base.ui.dialog.CenterDialog;
import com.norvarix.premlive.base.utils.UiUtils;
import com.norvarix.premlive.base.utils.PictureSelectorUtils;
import com.norvarix.premlive.base.utils.StringUtils;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.utils.LocaleUtils;
import com.norvarix.premlive.base.utils.oss.AliOSSUtils;
import com.norvarix.premlive.data.model.js.JsApi;
import com.norvarix.premlive.helper.ActivityResultHelper;
import com.norvarix.premlive.utils.NetworkUtils;

import app.binding2.DialogWebViewBinding;
import rxbus.EventBus;
import app.data.model.TextHolder;
import app.stats.EventTracker;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class WebViewDialog2 extends CenterDialog implements WebViewCallback, OnResultCallbackListener<LocalMedia> {

    /**
     * Package-private so UploadCallback can reach the web view.
     */
    DialogWebViewBinding binding;
    private long startTimeMillis = 0;
    private boolean pageVisible = false;
    private String url;

    public WebViewDialog2(Context context, String url) {
        super(context);
        this.url = url;
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.app_dialog_web_view, null, false);
        setContentView(binding.getRoot());
        binding.webView.setBackgroundColor(0); // 设置背景色
        initWebView(url);
        //事件订阅
        subscribeEvents();
    }


    private void onCloseClicked(View v) {
        if (isShowing()) {
            dismiss();
        }
    }


    @Override
    public float getDimAmount() {
        return 0.6f;
    }

    private void setupFileSelector() {
        // File-chooser requests from the page are routed to openFilePicker, and the selection
        // comes back through onResult or onCancel.
        binding.webView.setOnWebViewFileSelectListener(this::openFilePicker);
    }

    private void initWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getString2(R.string.base_link_error));
            dismiss();
            return;
        }
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // mirrored icon glyph for right-to-left layouts
        if (UiUtils.isRtlLocale()) {
            binding.closeIcon.setText(StringUtils.getString(R.string.icon_e901));
        } else {
            binding.closeIcon.setText(StringUtils.getString(R.string.icon_e900));
        }
        binding.webView.bindJsApi(new JsApi(this), this);
        setupFileSelector();

        pageVisible = false;
        binding.closeLayout.setVisibility(View.VISIBLE);
        // When offline, the retry screen shows at once and nothing is loaded; the close layout
        // stays visible, so the dialog can still be closed.
        if (!NetworkUtils.isNetworkConnected()) {
            binding.statusView.showRetry(H5StatusBgMode.DIALOG_MODE);
        } else {
            binding.statusView.showLoading(H5StatusBgMode.DIALOG_MODE);
            binding.webView.loadUrl(url);
        }

        binding.closeLayout.setOnClickListener(this::onCloseClicked);
        binding.statusView.setOnStatusListener(new H5StatusView.OnStatusListener() {
            @Override
            public void onRetry() {
                // Retry does nothing while offline, so the retry screen stays up.
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                if (TextUtils.isEmpty(WebViewDialog2.this.url)) {
                    return;
                }
                pageVisible = false;
                if (binding.statusView.isShowing()) {
                    binding.statusView.hide();
                }
                binding.statusView.showLoading(H5StatusBgMode.DIALOG_MODE);
                binding.webView.loadUrl(WebViewDialog2.this.url);
            }

            @Override
            public void onTimeOut() {
                // Skips all view work once the dialog is gone or its activity is finishing.
                if (!isShowing() || UiUtils.isActivityFinished(getActivity())) {
                    return;
                }
                if (binding.statusView.isShowing()) {
                    // At progress 60 with no committed frame, the retry screen replaces the
                    // loading view; at 90, onProgressChanged has already hidden the overlay, so
                    // the outer check fails.
                    if (binding.webView.getProgress() < 80 && !pageVisible) {
                        binding.statusView.showRetry(H5StatusBgMode.DIALOG_MODE);
                    }
                }
            }
        });
    }

    private void openFilePicker(String param) {
        // Without an activity the picker is not opened.
        if (getActivity() != null) {
            PictureSelectorUtils.openImagePicker(getActivity(), this);
        }
    }

    @Override
    public void updateTitle(WebView view, String param) {

    }

    // picker cancelled: hand an empty selection back to the page
    @Override
    public void onCancel() {
        binding.webView.onFileChooseResult(new Uri[0]);
    }

    @Override
    public void dismiss() {
        // The shared AliOSSUtils instance is released before the web view is destroyed and the
        // binding is unbound.
        AliOSSUtils.getInstance().release();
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
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the EventBus subscription made in the constructor, so no upload starts after the
        // window is detached.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        pageVisible = true;
    }

    @Override
    public void onPageFinished(WebView webView, String param) {
        // The close layout is hidden on every finish; the overlay is hidden for a null view or for
        // progress above 85, so a finish at 70 keeps the status view up.
        binding.closeLayout.setVisibility(View.GONE);
        if (webView == null) {
            binding.statusView.hide();
            return;
        }
        if (webView.getProgress() > 85) {
            binding.statusView.hide();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String param, Bitmap bitmap) {
        // Each new page load brings the close layout back until progress passes 85 or the page
        // finishes.
        binding.closeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress > 85) {
            binding.closeLayout.setVisibility(View.GONE);
            binding.statusView.hide();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest param, WebResourceError error) {
        // WebResourceError.getDescription needs API 23. The report uses the dialog's own url, not
        // the URL of the failing request, and + "" turns the CharSequence into a String.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (error != null) {
                EventTracker.reportH5Error(url, error.getDescription() + "");
            }
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // An empty selection returns without calling onFileChooseResult.
        if (UiUtils.isListEmpty(result)) {
            return;
        }
        Uri[] urls = new Uri[result.size()];
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            String path;
            // Uses the compressed file when the picker made one; for example, two picks with the
            // first compressed give two file Uris in order, and the first points at its compressed
            // copy.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            Uri u = Uri.fromFile(new File(path));
            urls[i] = u;
        }
        binding.webView.onFileChooseResult(urls);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = getDimAmount();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Unlike the half-screen dialog, this window fills both dimensions.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void show() {
        // The locale is applied before the dialog is shown, as in HalfScreenWebDialog.
        updateLocale();
        super.show();
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebViewClientDelegate.onRenderProcessGone(this,view, detail);
    }


    /**
     * Sets the JVM default locale and the shared Resources configuration, layout direction
     * included, to the app locale.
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

    private void uploadFeedbackPicture(TextHolder path) throws Exception {
        if (path == null) {
            return;
        }
        String localPath = path.text;
        // UploadCallback closes the loading dialog shown here, on success or on failure, as long
        // as this dialog is still showing.
        showLoadingDialog(null);
        AliOSSUtils.getInstance().uploadToCdn(localPath, "feedback", new UploadCallback(this));
    }

    private void subscribeEvents() {
        // Each TextHolder posted on the EventBus starts an upload; the subscription stays in
        // disposables until the window is detached.
        disposables.add(EventBus.getDefault().subscribe(TextHolder.class, event -> uploadFeedbackPicture(event)));
    }
}
