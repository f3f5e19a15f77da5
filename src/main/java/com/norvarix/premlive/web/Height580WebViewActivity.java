/*
 * A web page host inflated from a dialog-style layout. A click that reaches the root view closes
 * it. The page gets a JsApi bridge, and back presses go to the page's onBackInterceptor script
 * unless an error was recorded since the last page start. There is no network check and no status
 * view. Render-process loss is handed to WebViewClientDelegate, and a picked picture for request
 * 10087 is uploaded and passed to the page the same way as in the other hosts.
 */
package com.norvarix.premlive.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding2.DialogMin580WebViewBinding;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvarix.lib.core.net.model.Response;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.interfaces.WebViewClientDelegate;
import com.norvarix.premlive.base.ui.web.BaseWebActivity;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.utils.oss.AliOSSUtils;
import com.norvarix.premlive.data.model.js.JsApi;
import com.norvarix.premlive.helper.ActivityResultHelper;

import java.util.List;

import app.net.ResponseObserver;

public class Height580WebViewActivity extends BaseWebActivity {
    protected DialogMin580WebViewBinding mBinding;
    /**
     * Cleared in onPageStarted and set by any received error. It is the only thing that decides
     * how back behaves.
     */
    private boolean mLoadError;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, Height580WebViewActivity.class);
        intent.putExtra("extra_key_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the shared helper before the picture check.
        ActivityResultHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10087) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used, and the compressed copy wins when it exists.
            if (selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String path;
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                showLoadingDialog();
                // The loading dialog closes on both paths. On success the URL goes to the page's
                // feedbackPictureUrl only while the activity is not finishing, and on failure a
                // toast shows the message and code.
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
        // No URL check here, unlike the full-screen host. After an error back closes normally, and
        // otherwise the page's script decides.
        if (mLoadError) {
            super.onBackPressed();
        } else {
            mBinding.webView.evaluateJavascript("javascript:onBackInterceptor()", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then set as the content view.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.app_dialog_min580_web_view, null, false);
        setContentView(mBinding.getRoot());
        mBinding.webView.setBackgroundColor(Color.TRANSPARENT);
        // Only clicks that reach the root close the activity. Clicks the web view takes do not.
        mBinding.getRoot().setOnClickListener(v -> {
            finish();
        });
        // Uses the two-argument initWebView, so no network state is passed in.
        initWebView(mBinding.webView, new JsApi(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityResultHelper.getInstance().clear();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each page start clears the error, so a later good load brings back page-handled back
        // presses.
        mLoadError = false;
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        super.onPageFinished(view, url);
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Any error counts, whether or not it is for the main frame. A single failed image or
        // script therefore makes back close the activity directly.
        mLoadError = true;
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The delegate handles a lost renderer. This activity does not finish itself here.
        WebViewClientDelegate.onRenderProcessGone(this, view, detail);
    }
}
