/*
 * A font text view that answers every focus query with true, so marquee scrolling runs even when
 * another view holds the real focus.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvarix.lib.library.component.view.FontTextView;

public class MarqueeTextView extends FontTextView {

    public MarqueeTextView(@NonNull Context context) {
        super(context);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }


}
