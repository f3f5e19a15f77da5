/*
 * Watches the window's global layouts to detect the soft keyboard opening and closing. attach must
 * be called before anything is reported, because it sets the root view and registers the layout
 * listener. Each layout compares the visible frame with the root height minus the status bar. A
 * keyboard covering more than a sixth of that height counts as open, and its inset height is
 * published to DisplayUtils and stored under "ime_height".
 */
package com.norvarix.premlive.base.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.norvarix.premlive.base.interfaces.ListenerRegistrar;
import com.norvarix.premlive.base.interfaces.LoadProgressListener;

import logging.LogUtils;
import logging.MmkvStore;

public class KeyboardHeightObserver implements ListenerRegistrar {
    private View rootView;
    private LoadProgressListener listener;
    private int keyboardHeight;
    private int initialOffset;
    private boolean keyboardShowing;
    private int imeHeight;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // The first layout only records the baseline visible height. Later layouts return early
        // unless that height changed.
        int previousHeight = 0;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // With a root height of 2400 and a status bar of 80, screenHeight is 2320. A visible
            // frame of 1500 gives a difference of 820, which exceeds 2320/6 = 386, so the keyboard
            // counts as shown.
            int screenHeight = rootView.getRootView().getHeight() - initialOffset;
            int currentVisibleHeight = r.height();
            //The difference is keyboardHeight
            int mCurrentKeyboardHeight = screenHeight - (r.bottom - r.top);
            if (previousHeight == 0) {
                previousHeight = currentVisibleHeight;
                return;
            }
            if (previousHeight == currentVisibleHeight) return;

            previousHeight = currentVisibleHeight;
            // 如果软键盘至少占了屏幕高度的1/6，则认为是打开了
            boolean show = (mCurrentKeyboardHeight) > (int) (screenHeight / 6);
            LogUtils.logInfo("Keyboard4Utils", "mCurrentKeyboardHeight =" + (mCurrentKeyboardHeight - (DisplayUtils.enabled ? DisplayUtils.getNavigationBarHeight() : 0)));

            if (show) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);
                imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                DisplayUtils.dispatchImeState(imeHeight);
                // The height is stored only when the IME inset is positive, so a zero inset leaves
                // the last known height in place.
                if (imeHeight > 0) {
                    keyboardHeight = imeHeight;
                    DisplayUtils.setImeHeight(imeHeight);
                    MmkvStore.putInt2("ime_height", imeHeight);
                }
                // The listener hears only transitions, compared with keyboardShowing from the
                // previous layout: onProgress on hidden to shown, onFinish on shown to hidden.
                if (!keyboardShowing && listener != null) {
                    listener.onProgress(imeHeight);
                }
            } else {
                DisplayUtils.dispatchImeState(0);
                if (keyboardShowing && listener != null) {
                    listener.onFinish();
                }
            }

            keyboardShowing = show;

        }
    };

    public KeyboardHeightObserver() {
        initialOffset = DisplayUtils.getStatusBarHeight();
    }

    @Override
    public void setListener(LoadProgressListener listener) {
        this.listener = listener;
    }

    public void attach(Window window) {
        if (window == null) return;

        rootView = window.getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
