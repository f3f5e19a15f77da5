/*
 * JavaScript bridge tied by its constructor to one BaseWebView, kept both as owner and webView.
 */
package com.norvarix.premlive.base.ui.web;

import com.norvarix.premlive.base.data.model.js.BaseJsApi;

/**
 * 处理js交互API
 */
class BaseWebViewJsApi extends BaseJsApi {
    final BaseWebView owner;

    BaseWebViewJsApi(BaseWebView owner) {
        this.owner = owner;
        webView = owner;
    }


}
