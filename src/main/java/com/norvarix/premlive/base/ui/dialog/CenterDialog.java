/*
 * Shows a dialog with the centered style, sizing the window in onStart from the base getters and
 * optionally shifting it vertically by yOffset.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.norvarix.premlive.base.R;

/**
 * 中对话框
 */
public abstract class CenterDialog extends BaseDialog {

    /**
     * Vertical offset in pixels, applied to the window's y position only when nonzero.
     */
    public int yOffset = 0;

    public CenterDialog(Context context) {
        super(context, R.style.CenterDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = getDimAmount();
            // Only a positive width is used as-is; with the base default of MATCH_PARENT (-1) this
            // check fails and the width becomes MATCH_PARENT anyway.
            if (getWindowWidth() > 0) {
                layoutParams.width = getWindowWidth();
            } else {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // With the base default of -1 the height falls to WRAP_CONTENT, so a centered dialog
            // is full width but only as tall as its content.
            if (getWindowHeight() > 0) {
                layoutParams.height = getWindowHeight();
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            if (yOffset != 0) {
                layoutParams.y = yOffset;
            }

            getWindow().setAttributes(layoutParams);
        }
    }

}
