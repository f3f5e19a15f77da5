/*
 * Subclass of SmartRefreshLayout that adds no behavior; it only passes the code and XML-inflation
 * constructors through to the base class.
 */
package com.norvarix.lib.library.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewRefreshLayout extends SmartRefreshLayout {

    public NewRefreshLayout(Context context) {
        super(context);
    }

    public NewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
