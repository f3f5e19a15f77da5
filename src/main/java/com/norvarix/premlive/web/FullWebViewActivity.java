/*
 * A web page host that shows only a status view for loading, retry and timeout, with no cover and
 * no back interception. It passes the network state to initWebView and hides the status view once
 * progress passes 85. Page errors are only reported and never change what is shown. As in the
 * other hosts, a picture picked for request 10087 is uploaded and its URL is given to the page. On
 * destroy it releases the uploader and unbinds the layout before the base teardown runs.
 */
package com.norvarix.premlive.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding2.FullActivityWebViewBinding;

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

public class FullWebViewActivity extends BaseWebActivity {

    /**
     * Puts the URL under "extra_key_url", the same key the sibling activities use.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra("extra_key_url", url);
        context.startActivity(intent);
    }

    protected FullActivityWebViewBinding mBinding;
    /**
     * Read by onTimeOut so that a page which has already drawn does not get the retry screen.
     */
    private boolean isPageCommitVisible = false; //H5页面是否已可见

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the shared helper first, and only request 10087 gets picture
        // handling here.
        ActivityResultHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10087) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is uploaded. Its compressed copy is preferred when one exists.
            if (selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String path;
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                showLoadingDialog();
                // Both outcomes close the loading dialog. A success hands the quoted URL to the
                // page's feedbackPictureUrl, but only while the activity is not finishing.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.app_full_activity_web_view);
        boolean networkConnected = NetworkUtils.isNetworkConnected();
        // Unlike the full-screen host, the status view starts in a visible state either way: retry
        // when offline, loading when online.
        if (!networkConnected) {
            mBinding.statusView.showRetry(H5StatusBgMode.LIGHT_MODE);
        } else {
            mBinding.statusView.showLoading();
        }
        isPageCommitVisible = false;
        initWebView(mBinding.webView, new JsApi(this), networkConnected);
        mBinding.statusView.setOnStatusListener(new H5StatusView.OnStatusListener() {
            @Override
            public void onRetry() {
                // A retry is ignored while offline or without a URL. Otherwise it resets the
                // visible flag and reloads the token URL under a fresh loading view.
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                if (TextUtils.isEmpty(getMUrl())) {
                    return;
                }
                isPageCommitVisible = false;
                if (mBinding.statusView.isShowing()) {
                    mBinding.statusView.hide();
                }
                mBinding.statusView.showLoading();
                mBinding.webView.loadUrl(getTokenUrl(getMUrl()));
            }

            @Override
            public void onTimeOut() {
                if (FullWebViewActivity.this.isFinishing()) {
                    return;
                }
                // Retry appears only while the status view is up, progress is below 80 and the
                // page has not drawn. For example, progress 70 with no commit shows retry.
                if (mBinding.statusView.isShowing() && mBinding.webView.getProgress() < 80 && !isPageCommitVisible) {
                    mBinding.statusView.showRetry(H5StatusBgMode.LIGHT_MODE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The uploader is released and the binding unbound before super.onDestroy. The result
        // helper is cleared last.
        AliOSSUtils.getInstance().release();
        if (mBinding != null) {
            mBinding.unbind();
        }
        super.onDestroy();
        ActivityResultHelper.getInstance().clear();
    }


    @Override
    public void onPageCommitVisible(WebView view, String url) {
        isPageCommitVisible = true;
    }

    @Override
    public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        super.onPageFinished(view, url);
        // With no view the status view is hidden at once. Otherwise it is hidden only when
        // progress passed 85.
        if (view == null) {
            mBinding.statusView.hide();
            return;
        }
        if (view.getProgress() > 85) {
            mBinding.statusView.hide();
        }
    }

    @Override
    public void onProgressChanged(@Nullable WebView view, int newProgress) {
        if (newProgress > 85) {
            //至少85%的时候再关闭
            if (mBinding.statusView.isShowing()) {
                mBinding.statusView.hide();
            }
        }
    }

    @Override
    public void onReceivedError(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceError error) {
        // Errors are only reported, and only on API 23 and above. They do not change the status
        // view, so a failed page can stay under the loading view until timeout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
            EventTracker.reportH5Error(getUrl(), "" + error.getDescription());
        }
    }

    @Override
    public void updateTitle(WebView view, String title) {

    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Unlike the full-screen host, the base handler runs before the activity finishes.
        super.onRenderProcessGone(view, detail);
        finish();
    }
}
