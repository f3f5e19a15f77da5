/*
 * A QMUI text view that always reports focus, so a marquee can scroll without real focus. It also
 * mirrors the left and right compound drawables in an RTL locale. Only the resource-id setter is
 * overridden, so the swap applies to the int setDrawable helpers and not to the Drawable ones.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.norvarix.premlive.base.utils.UiUtils;

/**
 * RTL布局下默认的drawable设置会无效，重写方法使drawble状态正确
 * 适用于跑马灯的textview
 */
public class MarqueeQMUITextView extends QMUISpanTouchFixTextView {

    public MarqueeQMUITextView(@NonNull Context context) {
        super(context);
    }

    public MarqueeQMUITextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeQMUITextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // In RTL the left id is placed on the right. For example, setDrawableStart(id) then shows
        // the icon on the right side.
        if (UiUtils.isRtlLocale()) {
            super.setCompoundDrawablesWithIntrinsicBounds(right, top, left, bottom);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public boolean isFocused() {
        // TextView only scrolls a marquee for a focused or selected view, so always answering true
        // lets it run regardless of actual focus.
        return true;
    }

    public void setDrawableBottom(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
    }

    public void setDrawableBottom(Drawable drawable) {
        // The Drawable overloads go straight to the base setter, with no RTL swap.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
    }

    public void setDrawableEnd(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setDrawableEnd(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setDrawableStart(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setDrawableStart(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setDrawableTop(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setDrawableTop(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


}
