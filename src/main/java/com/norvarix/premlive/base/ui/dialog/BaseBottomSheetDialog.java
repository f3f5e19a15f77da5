/*
 * Builds a bottom-sheet dialog. initWindow inflates a root layout, takes its bottom_sheet view as
 * the content container, attaches a QMUIBottomSheetBehavior to it, and sets that root as the real
 * window content. Every content setter here therefore adds views into the container instead of
 * replacing the root. Closing takes two steps: cancel() or dismiss() sets a flag and animates the
 * sheet to STATE_HIDDEN. The behavior callback then calls the same method again, which now sees
 * the hidden state and closes the dialog. behavior and contentLayout are only created in
 * initWindow, so any method that uses them needs initWindow to have run first.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBehavior;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ScreenUtils;

import androidx.databinding.ViewDataBinding;

/**
 * 底部弹出对话框。
 */
public abstract class BaseBottomSheetDialog extends BaseDialog {

    /**
     * Created in initWindow; its hideable flag follows the dialog's cancelable flag, and that
     * decides whether cancel and dismiss animate first or close at once.
     */
    protected QMUIBottomSheetBehavior<QMUIPriorityLinearLayout> behavior;
    private QMUIPriorityLinearLayout contentLayout;

    /**
     * Set only while a programmatic hide is in flight; show() clears both.
     */
    private boolean canceledByDrag = false;
    private boolean dismissedByDrag = false;

    /**
     * Stays 0 in this class, so show() asks for a full expand unless the sheet is already
     * expanded.
     */
    private int peekHeight = 0;

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    /**
     * 未处于隐藏状态时先通过 behavior 隐藏，隐藏后再真正 cancel；
     * {@link #canDismissImmediately()} 返回 {@code true} 时直接 cancel。
     */
    @Override
    public void cancel() {
        if (canDismissImmediately()) {
            super.cancel();
            return;
        }
        // When already hidden, the flag is cleared before super.cancel() so a later state callback
        // does not cancel again. A sheet that cannot be hidden is cancelled straight away.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN || !behavior.isHideable()) {
            canceledByDrag = false;
            super.cancel();
        } else {
            // Example: cancel() on an expanded, hideable sheet sets this flag and starts the hide.
            // onStateChanged then sees STATE_HIDDEN and calls cancel() again, and this time the
            // first branch clears the flag and calls super.cancel().
            canceledByDrag = true;
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * 未处于隐藏状态时先通过 behavior 隐藏，隐藏后再真正 dismiss；
     * {@link #canDismissImmediately()} 返回 {@code true} 时直接 dismiss。
     */
    @Override
    public void dismiss() {
        if (canDismissImmediately()) {
            super.dismiss();
            return;
        }
        // Same two-step path as cancel: hide first, then dismiss for real from the state callback.
        // A sheet that cannot be hidden is dismissed straight away.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN || !behavior.isHideable()) {
            dismissedByDrag = false;
            super.dismiss();
        } else {
            dismissedByDrag = true;
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * 可重载该方法返回 true，则会立即 cancel/dismiss。
     *
     * @return true 则会立即执行 cancel/dismiss，而不是先通过 {@link QMUIBottomSheetBehavior} 隐藏。
     */
    public boolean canDismissImmediately() {
        return false;
    }

    /**
     * 推荐使用 {@link #addContentView2(View, QMUIPriorityLinearLayout.LayoutParams)}
     */
    @Deprecated
    @Override
    public void setContentView(View contentView) {
        setContent(contentView);
    }

    /**
     * 推荐使用 {@link #addContentView2(View, QMUIPriorityLinearLayout.LayoutParams)}
     */
    @Deprecated
    public void setContent(View contentView) {
        // Full width, wrapped height and priority 1, the same priority addContentView gives.
        QMUIPriorityLinearLayout.LayoutParams lp = new QMUIPriorityLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setPriority(1);
        addContentView2(contentView, lp);
    }

    /**
     * 推荐使用 {@link #addContentView2(View, QMUIPriorityLinearLayout.LayoutParams)}
     */
    @Override
    public void addContentView(View contentView, ViewGroup.LayoutParams params) {
        QMUIPriorityLinearLayout.LayoutParams lp = new QMUIPriorityLinearLayout.LayoutParams(params);
        lp.setPriority(1);
        addContentView2(contentView, lp);
    }

    /**
     * Every content setter except setContentBinding ends here, adding to the sheet container
     * rather than replacing the window's root view.
     */
    public void addContentView2(View contentView, QMUIPriorityLinearLayout.LayoutParams params) {
        contentLayout.addView(contentView, params);
    }

    @Override
    public void initWindow() {
        super.initWindow();

        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.base_dialog_bottom_sheet, null);
        contentLayout = rootView.findViewById(R.id.bottom_sheet);

        behavior = new QMUIBottomSheetBehavior<>();
        // A non-cancelable dialog gets a sheet that cannot be hidden, so dragging cannot close it
        // and cancel/dismiss take the immediate branch.
        behavior.setHideable(cancelable);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden sheet always closes the dialog: the flags choose cancel or dismiss, and
                // a user drag with neither flag set cancels.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (canceledByDrag) {
                        cancel();
                    } else if (dismissedByDrag) {
                        dismiss();
                    } else {
                        cancel();
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    onExpanded();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        behavior.setPeekHeight(peekHeight);
        behavior.setAllowDrag(true);
        // Skipping the collapsed state means dragging down from expanded goes straight to hidden.
        behavior.setSkipCollapsed(true);

        int defaultTopCornerRadius = ScreenUtils.dp2px(0.0F);
        setCornerRadius(defaultTopCornerRadius);

        // The cast needs the container to sit directly in a CoordinatorLayout, which is also where
        // the behavior takes effect.
        CoordinatorLayout.LayoutParams contentLp = (CoordinatorLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.setBehavior(behavior);

        rootView.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored once the sheet is hidden, so a tap during the closing step does
                // not start a second cancel.
                if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    return;
                }
                // Outside taps cancel only when the dialog is cancelable, still showing and set to
                // cancel on outside touch.
                if (cancelable && isShowing() && isCanceledOnTouchOutside()) {
                    cancel();
                }
            }
        });

        // 消费内容区域的触摸事件，不向下层传递
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The inflated root becomes the window content through the superclass, because this
        // class's own setContentView overloads all redirect into the sheet container.
        super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                  ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Asks for window insets to be dispatched again after the flags above change how system
        // bars are drawn.
        ViewCompat.requestApplyInsets(contentLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = getDimAmount();
            getWindow().setAttributes(layoutParams);
        }
        // A sheet left hidden by an earlier close would stay invisible when the dialog is shown
        // again, so it is reset to collapsed first.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onStart before this check. With a zero peek height a collapsed sheet
        // shows nothing, so the sheet is expanded.
        if (behavior.getPeekHeight() <= 0 && behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            expandSheet();
        }

        // Clears leftover flags from an earlier hide, so a later drag-close is treated as a cancel
        // rather than repeating the old path.
        canceledByDrag = false;
        dismissedByDrag = false;
    }

    /**
     * Does nothing before initWindow has created the container.
     */
    public void setCornerRadius(int cornerRadius) {
        if (contentLayout != null) {
            contentLayout.setRadius(cornerRadius, 3);
        }
    }

    public void inflateContent(int bottomSheetRes) {
        // Inflated against the container to get its layout params but not attached; setContent
        // then adds it with priority 1.
        View contentView = LayoutInflater.from(contentLayout.getContext()).inflate(bottomSheetRes, contentLayout, false);
        setContent(contentView);
    }

    protected void expandSheet() {
        // The state change waits for the next animation frame instead of happening inside show().
        contentLayout.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * 展开完成时回调，默认空实现，子类可重载。
     */
    public void onExpanded() {
    }

    @Override
    protected void onCancelableChanged(boolean cancelable) {
        super.onCancelableChanged(cancelable);
        // Keeps hideable in step with cancelable, as initWindow first set it.
        behavior.setHideable(cancelable);
    }

    @Override
    public ViewDataBinding setContentBinding(int layoutId) {
        // Attaches straight into the container with the layout's own params, so unlike the other
        // setters no priority is set.
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, contentLayout, true);
    }

    @Override
    public void setContentView(int layoutResId) {
        inflateContent(layoutResId);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        addContentView(contentView, params);
    }
}
