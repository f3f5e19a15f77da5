/*
 * Shows a web page in a full-screen activity, with a status overlay that switches between loading,
 * retry and hidden. The choice depends on the network, the load progress and whether the page has
 * drawn content. onCreate picks the starting overlay state, passes the web view to the base class
 * setup and wires up retry and timeout handling. The web callbacks then hide the overlay once
 * progress passes 85. isPageCommitVisible is shared between the commit callback and the timeout
 * check so a page that has already drawn is not covered by the retry view. A picked image comes
 * back through onActivityResult, which uploads it and hands the resulting address to the page
 * through a script call.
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

import app.stats.EventTracker;
import app.binding2.ActivityWebViewBinding;
import app.net.ResponseObserver;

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

public class WebViewActivity extends BaseWebActivity {
    protected ActivityWebViewBinding mBinding;
    /**
     * Set to true by onPageCommitVisible and reset to false before the first load and before each
     * retry; onTimeOut reads it.
     */
    private boolean isPageCommitVisible = false;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_key_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActivityResult
        ActivityResultHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        // 选择系统图片
        if (requestCode == 10087) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() > 0) {
                LocalMedia media = localMedia.get(0);
                // The compressed copy is uploaded when the selector produced one; otherwise the
                // original path is used.
                String selectPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                // 上传照片
                showLoadingDialog();
                // The loading dialog is shown before the upload and dismissed on both the success
                // and failure paths.
                AliOSSUtils.getInstance().uploadToCdn(selectPath, "feedback", new ResponseObserver<String>() {
                    @Override
                    public void onNext(String uri) {
                        dismissLoadingDialog();
                        // The upload finishes asynchronously, so the activity may already be
                        // closing; in that case the script call is skipped.
                        if (!isFinishing()) {
                            // The returned address is placed between double quotes as the only
                            // argument to the page's feedbackPictureUrl function.
                            mBinding.webView.evaluateJavascript("javascript:feedbackPictureUrl(\"" + uri + "\")", null);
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
        mBinding = DataBindingUtil.setContentView(this, R.layout.app_activity_web_view);

        // 1. 检查初始网络状态
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
        // Offline at start shows retry at once; online shows loading, which onTimeOut may later
        // switch to retry.
        if (!isNetworkConnected) {
            mBinding.statusView.showRetry(H5StatusBgMode.LIGHT_MODE);
        } else {
            mBinding.statusView.showLoading();
        }
        isPageCommitVisible = false;

        // 2. 初始化 Web 配置
        initWebView(mBinding.webView, new JsApi(this), isNetworkConnected);

        // 3. 监听并消化 H5 事件
        mBinding.statusView.setOnStatusListener(new H5StatusView.OnStatusListener() {
            @Override
            public void onRetry() {
                // Retry is ignored while offline or when there is no stored URL, so the retry view
                // stays on screen.
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }

                if (TextUtils.isEmpty(getMUrl())) {
                    return;
                }
                isPageCommitVisible = false;
                // 1. 优先清理可能存在的错误视图
                if (mBinding.statusView.isShowing()) mBinding.statusView.hide();
                // 2. 启动加载视图
                mBinding.statusView.showLoading();
                // 3. 重新加载
                mBinding.webView.loadUrl(getTokenUrl(getMUrl()));
            }

            // timeout
            @Override
            public void onTimeOut() {
                if (isFinishing()) {
                    return;
                }
                // 页面依旧没显示
                if (mBinding.statusView.isShowing() && mBinding.webView.getProgress() < 80 && !isPageCommitVisible){
                    mBinding.statusView.showRetry(H5StatusBgMode.LIGHT_MODE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 释放上传相关的资源
        AliOSSUtils.getInstance().release();
        // Unbinding is guarded because mBinding is only set once onCreate has run far enough.
        if (mBinding != null) {
            mBinding.unbind();
        }
        super.onDestroy();
        // reset ActivityResult
        ActivityResultHelper.getInstance().clear();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        isPageCommitVisible = true;
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        super.onPageFinished(view, url);
        if (view == null) {
            mBinding.statusView.hide();
        } else {
            // The same 85 threshold as onProgressChanged applies, so a page that finishes at lower
            // progress keeps the overlay and onTimeOut decides.
            if (view.getProgress() > 85) {
                mBinding.statusView.hide();
            }
        }
    }

    @Override
    public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {

    }

    @Override
    public void onProgressChanged(@Nullable WebView view, int newProgress) {
        if (newProgress > 85 && mBinding.statusView.isShowing()) {
            mBinding.statusView.hide();
        }
    }

    @Override
    public void onReceivedError(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceError error) {
        // WebResourceError.getDescription needs API 23, so errors are not reported on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (error != null) {
                // Concatenating with "" turns the description into a String, and a null
                // description into "null".
                EventTracker.reportH5Error(getUrl(), error.getDescription()+"");
            }
        }
    }

    @Override
    public void updateTitle(WebView view, String title) {
        mBinding.titleBar.setText(title);
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        super.onRenderProcessGone(view, detail);
        // When the render process is lost, the activity closes after the base handling instead of
        // reloading.
        finish();
    }
}
