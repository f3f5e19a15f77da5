/*
 * A full-screen host for a web page that draws over the screen below it. It builds a JsApi bridge,
 * passes the current network state to initWebView, and then uses the page callbacks to drive a
 * loading cover and a status view. The flags mLoadError and isPageCommitVisible are written by
 * those callbacks and read by the back handler and the status listener. A back press is handed to
 * the page's onBackInterceptor script while the page is healthy. A picture picked for request
 * 10087 is uploaded, and its URL is passed to the page.
 */
package com.norvarix.premlive.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding2.ActivityFullScreenBinding;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvarix.lib.core.net.model.Response;
import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.ui.web.BaseWebActivity;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.utils.oss.AliOSSUtils;
import com.norvarix.premlive.data.model.js.JsApi;
import com.norvarix.premlive.helper.ActivityResultHelper;
import com.norvarix.premlive.utils.NetworkUtils;

import java.util.List;

import app.net.ResponseObserver;
import app.stats.EventTracker;

/**
 * @Desc：全屏WebView
 */
public class FullScreenWebViewActivity extends BaseWebActivity {
    /**
     * Set in onCreate. Every callback that touches views reads it, so they all assume onCreate has
     * already run.
     */
    protected ActivityFullScreenBinding mBinding;
    /**
     * Reset in onPageStarted and set only by main-frame errors. While it is true, the cover stays
     * up and back closes the activity in the normal way.
     */
    private boolean mLoadError;
    /**
     * Read by onTimeOut. Once the page has drawn, a slow load no longer turns into the retry
     * screen.
     */
    private boolean isPageCommitVisible = false; //H5页面是否已可见

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, FullScreenWebViewActivity.class);
        // The URL travels under "extra_key_url", the same key the other starters in this package
        // use.
        intent.putExtra("extra_key_url", url);
        context.startActivity(intent);
    }

    @Override
    public void showLoadingDialog(DialogInterface.OnDismissListener listener) {
        super.showLoadingDialog(listener);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the shared helper first. The picture branch below adds to that and
        // does not replace it.
        ActivityResultHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10087) {
            // Only the first picked item is used. An empty pick does nothing and shows no dialog.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String path;
                // The compressed file is uploaded when the picker made one, and the original path
                // is used otherwise.
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                showLoadingDialog();
                // The loading dialog is closed on both outcomes. On success the URL is put inside
                // a JavaScript string literal and passed to the page's feedbackPictureUrl. On
                // failure only a toast with the message and code is shown.
                AliOSSUtils.getInstance().uploadToCdn(path, "feedback", new ResponseObserver<String>() {
                    @Override
                    public void onNext(String url) {
                        dismissLoadingDialog();
                        if (!isFinishing()) {
                            mBinding.webView.evaluateJavascript("javascript:feedbackPictureUrl(\"" + url + "\")", null);
                        }
                    }

                    @Override
                    public void onFailure(Response e) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(e.getMessageAndCode());
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The page's interceptor decides what back does, except when the load failed, the URL is
        // empty, or the URL does not start with "http". For example, a "file:" URL skips the page
        // and takes the normal back path.
        if (mLoadError || TextUtils.isEmpty(getMUrl()) || !getMUrl().startsWith("http")) {
            super.onBackPressed();
        } else {
            mBinding.webView.evaluateJavascript("javascript:onBackInterceptor()", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mBinding = DataBindingUtil.setContentView(this, R.layout.app_activity_full_screen);
        // The cover stays until onPageFinished sees a good load, so a half-drawn page is hidden.
        mBinding.loadingCover.setVisibility(View.VISIBLE);
        isPageCommitVisible = false;
        boolean networkConnected = NetworkUtils.isNetworkConnected();
        // When offline, the retry screen is shown at once. The same flag also goes to initWebView.
        if (!networkConnected) {
            mBinding.statusView.showRetry(H5StatusBgMode.LIGHT_MODE);
        }
        initWebView(mBinding.webView, new JsApi(this), networkConnected);
        // The frame, the web view and its background drawable are all made transparent, so
        // whatever the page leaves undrawn shows what is behind this activity.
        mBinding.rootFrame.setBackgroundResource(R.color.transparent);
        mBinding.webView.setBackgroundColor(Color.TRANSPARENT);
        if (mBinding.webView.getBackground() != null) {
            mBinding.webView.getBackground().setAlpha(0);
        }
        mBinding.statusView.setOnStatusListener(new H5StatusView.OnStatusListener() {
            @Override
            public void onRetry() {
                // A retry does nothing while offline or with no URL. Otherwise it clears the
                // visible flag, swaps the status view to loading, and reloads the URL through
                // getTokenUrl.
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                String url = getMUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                isPageCommitVisible = false;
                if (mBinding.statusView.isShowing()) {
                    mBinding.statusView.hide();
                }
                mBinding.statusView.showLoading();
                mBinding.webView.loadUrl(getTokenUrl(url));
            }

            @Override
            public void onTimeOut() {
                if (FullScreenWebViewActivity.this.isFinishing()) {
                    return;
                }
                // Retry replaces the loading view only if it is still showing, progress is under
                // 80 and nothing has been drawn yet. For example, at progress 60 with no commit
                // the retry screen appears, but at progress 90 or after a commit it does not.
                if (mBinding.statusView.isShowing() && mBinding.webView.getProgress() < 80 && !isPageCommitVisible) {
                    mBinding.statusView.showRetry(H5StatusBgMode.LIGHT_MODE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityResultHelper.getInstance().clear();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new page load, retries included, clears the error and puts the cover back up.
        mLoadError = false;
        mBinding.loadingCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        isPageCommitVisible = true;
    }

    @Override
    public void onProgressChanged(@Nullable WebView view, int newProgress) {
        // The status view hides only above 85, so 86 hides it and 85 does not. The cover is left
        // to onPageFinished.
        if (newProgress > 85) {
            mBinding.statusView.hide();
        }
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        super.onPageFinished(view, url);
        // With no view there is no progress to check, so the status view is hidden right away. The
        // cover lifts unless an error was recorded.
        if (view == null) {
            mBinding.statusView.hide();
            if (!mLoadError) {
                mBinding.loadingCover.setVisibility(View.GONE);
            }
            return;
        }
        // With a view, both hide only when progress passed 85. A finish reported earlier leaves
        // them as they are.
        if (view.getProgress() > 85) {
            mBinding.statusView.hide();
            if (!mLoadError) {
                mBinding.loadingCover.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only the page's own error marks the load failed, which keeps the cover up and lets back
        // leave normally; a failed image or script of a loaded page does not.
        if (request.isForMainFrame()) {
            this.mLoadError = true;
        }
        // getDescription on WebResourceError needs API 23, so older devices report nothing. Errors
        // from subresources are reported as well as the page's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
            EventTracker.reportH5Error(getUrl(), "" + error.getDescription());
        }
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // A lost renderer closes the activity without calling the base handler.
        finish();
    }
}
