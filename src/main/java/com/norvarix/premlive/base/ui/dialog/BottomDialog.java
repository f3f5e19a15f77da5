/*
 * Shows a full-width dialog anchored to the bottom of the screen, applying the dim amount and
 * height from the base getters each time it starts.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.norvarix.premlive.base.R;

/**
 * 底部弹窗
 */
public abstract class BottomDialog extends BaseDialog {

    public BottomDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = getDimAmount();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The base height is MATCH_PARENT (-1), so unless a subclass returns a positive pixel
            // height the window wraps its content.
            if (getWindowHeight() > 0) {
                layoutParams.height = getWindowHeight();
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }
    }

}
