// Stand-in for StereoButton (com.belnofen.library.button), whose library is not served: a clickable
// text button that sinks a little while pressed, for a raised look.
package com.belnofen.library.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class StereoButton extends AppCompatTextView {

    private final float pressDepth;

    public StereoButton(Context context) {
        this(context, null);
    }

    public StereoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StereoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pressDepth = 2 * getResources().getDisplayMetrics().density;
        setClickable(true);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setTranslationY(pressed ? pressDepth : 0f);
    }
}
