// Stand-in for BannerViewPager (com.zhpan.bannerview), which is not served: the banner container
// view, laying out its pages like a FrameLayout.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike BannerViewPager, no ViewPager2 inside shows adapter pages.
 */
public class BannerViewPager<T> extends FrameLayout {

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
