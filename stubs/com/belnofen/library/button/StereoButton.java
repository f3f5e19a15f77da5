// Stand-in for StereoButton (com.belnofen.library.button), whose library is not served: a clickable
// text button that sinks a little while pressed, for a raised look. Unless set otherwise it has a
// purple face over a darker edge and a white label.
package com.belnofen.library.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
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
        setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
        if (getBackground() == null) {
            setButtonColors(0xFF7B3FF2, 0xFF4E1FB0, 0xFF6A2FE0);
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setTranslationY(pressed ? pressDepth : 0f);
    }

    public CharSequence getConfirmText() {
        return getText();
    }

    /** The button's label. */
    public void setConfirmText(CharSequence text) {
        setText(text);
    }

    /**
     * Paints the button: the face in faceColor (pressedColor while pressed) over an edge of
     * edgeColor showing below it, all ARGB ints.
     */
    public void setButtonColors(int faceColor, int edgeColor, int pressedColor) {
        StateListDrawable face = new StateListDrawable();
        face.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        face.addState(new int[0], new ColorDrawable(faceColor));
        Drawable raised = new InsetDrawable(face, 0, 0, 0, (int) pressDepth);
        setBackground(new LayerDrawable(new Drawable[]{new ColorDrawable(edgeColor), raised}));
    }
}
