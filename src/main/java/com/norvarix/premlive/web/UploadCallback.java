/*
 * Relays the result of a feedback picture upload to WebViewDialog2. On success it closes the
 * loading dialog and passes the returned URL to the page's feedbackPictureUrl function. On failure
 * it closes the loading dialog and shows the error in a toast. Results that arrive after the
 * dialog has closed are dropped.
 */
package com.norvarix.premlive.web;

import com.norvarix.lib.core.net.model.Response;
import com.norvarix.premlive.base.utils.ToastUtils;

import org.json.JSONObject;

import app.net.ResponseObserver;

class UploadCallback implements ResponseObserver<String> {
    final WebViewDialog2 dialog;

    UploadCallback(WebViewDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(String url) {
        if (!dialog.isShowing()) {
            return;
        }
        dialog.dismissLoadingDialog();
        if (dialog.isShowing()) {
            // JSONObject.quote wraps the value in double quotes and escapes it, so a"b reaches the
            // page as "a\"b".
            dialog.binding.webView.evaluateJavascript("javascript:feedbackPictureUrl(" + JSONObject.quote(url) + ")", null);
        }
    }

    @Override
    public void onFailure(Response error) {
        if (!dialog.isShowing()) {
            return;
        }
        dialog.dismissLoadingDialog();
        if (error != null) {
            ToastUtils.showToast(error.getMessageAndCode());
        }
    }

}
