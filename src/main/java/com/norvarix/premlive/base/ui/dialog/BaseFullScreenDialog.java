/*
 * Makes a dialog cover the whole screen. The constructor applies the FullScreenDialog style plus
 * immersive-sticky flags that hide the status bar and lay content behind the system bars. onStart
 * sizes the window to match its parent on both axes and applies the dim from getDimAmount.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.norvarix.premlive.base.R;

/**
 * 全屏弹窗基类
 */
public abstract class BaseFullScreenDialog extends BaseDialog {

    /**
     * 构造全屏弹窗实例
     *
     * @param context 上下文
     */
    public BaseFullScreenDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Dialog显示回调
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = getDimAmount();
            // Applied in onStart, so the window is resized to fill the screen each time the dialog
            // is shown.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        }
    }
}
