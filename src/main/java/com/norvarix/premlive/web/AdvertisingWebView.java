/*
 * A WebView for ads that connects a JsApi to the activity hosting it as soon as it is built. Each
 * of the three constructors runs the same step, so the bridge is there however the view is made,
 * from code or from a layout.
 */
package com.norvarix.premlive.web;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarix.premlive.base.ui.activity.BaseSuperActivity;
import com.norvarix.premlive.base.ui.web.BaseWebView;
import com.norvarix.premlive.base.utils.UiUtils;
import com.norvarix.premlive.data.model.js.JsApi;

/**
 * @Desc：广告的WebView
 */
public class AdvertisingWebView extends BaseWebView {

    /**
     * The activity found from the context is cast to BaseSuperActivity, so the view must sit in
     * such an activity. Any other activity type throws a ClassCastException while the view is
     * being built.
     */
    public AdvertisingWebView(Context context) {
        super(context);
        bindJsApi(new JsApi((BaseSuperActivity) UiUtils.getActivity(getContext())), null);
    }

    public AdvertisingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindJsApi(new JsApi((BaseSuperActivity) UiUtils.getActivity(getContext())), null);
    }

    public AdvertisingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindJsApi(new JsApi((BaseSuperActivity) UiUtils.getActivity(getContext())), null);
    }
}
