/*
 * Provides the shared base for this package's dialogs: a dialog that strips the title bar, exposes
 * its own Lifecycle, keeps one CompositeDisposable and one optional loading overlay, and reports
 * its dismissal to a single listener. The lifecycle registry is driven by the dialog's own
 * callbacks: ON_START from onStart, ON_RESUME after show, ON_STOP from onStop and ON_DESTROY when
 * the window detaches. Subclasses supply window size and dim amount through overridable getters
 * and apply them in onStart. dismiss clears subscriptions, tears down the loading overlay, then
 * fires the dismissal listener once.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.norvarix.premlive.base.interfaces.LoadingDialogController;
import com.norvarix.premlive.base.utils.UiUtils;

import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.CompositeDisposable;

import logging.LogUtils;

import ui.loading.LoadingDialog;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends AppCompatDialog implements LoadingDialogController, LifecycleOwner, DialogResultSource {

    /**
     * Cleared on dismiss and again on window detach, so subscriptions added here end with the
     * dialog.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tracks this dialog's own state, driven by the overrides below, rather than the host
     * activity's.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    // 触摸外部时是否取消对话框
    private boolean canceledOnTouchOutside = true;
    //是否可取消
    boolean cancelable = true;
    //对话框弹出时屏幕其余部分变暗的程度
    private float dimAmount = 0.6f;
    /**
     * Holds at most one listener; addListener replaces any earlier one, and dismiss clears it
     * after the first notification.
     */
    private DialogSourceListener dismissCallback;

    /**
     * Created lazily by showLoadingDialog, reused across calls, and reset to null whenever it is
     * dismissed.
     */
    private LoadingDialog loadingDialog;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs during construction, before any subclass sets content, because window features must
        // be requested before content is added.
        initWindow();
    }

    /**
     * Walks the chain of ContextWrapper base contexts until it reaches an Activity, which is
     * needed because a dialog built with a theme may hold a wrapper rather than the activity
     * itself; it returns null when the chain ends without one.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }


    @Override
    public void dismiss() {
        // Subscriptions are dropped before teardown so none of them can call back into a closing
        // dialog.
        disposables.clear();

        try {
            super.dismiss();
            // The loading overlay is only touched while the host activity is alive, since
            // dismissing a dialog on a dead activity's window can throw.
            if (UiUtils.isActivityAlive(getActivity())) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
            // Failures during teardown are logged, not rethrown, so the listener below is still
            // notified.
            LogUtils.logThrowable(getClass().getSimpleName(), e, true);
        }
        if (dismissCallback != null) {
            dismissCallback.onSourceChanged(this);
            // Clearing the listener means a second dismiss call will not notify it again.
            dismissCallback = null;
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (UiUtils.isActivityAlive(getActivity()) && isShowing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }

        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void addListener(@NonNull DialogSourceListener callback) {
        this.dismissCallback = callback;
    }

    public Activity getActivity() {
        return findActivity(getContext());
    }

    public void initWindow() {
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Pushes the recorded flag, true by default, into the platform dialog so both agree from
        // the start.
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    /**
     * MATCH_PARENT is -1, which the size checks in the subclasses treat as no explicit size.
     */
    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public float getDimAmount() {
        return dimAmount;
    }


    @Override
    public void onDetachedFromWindow() {
        disposables.clear();
        // Moves the registry to DESTROYED so observers tied to this dialog are released when its
        // window goes away.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }


    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);

        // The platform flag is always set, but onCancelableChanged fires only when the value
        // actually changes.
        if (this.cancelable != flag) {
            this.cancelable = flag;
            onCancelableChanged(flag);
        }

    }

    protected void onCancelableChanged(boolean cancelable) {
    }

    @Override
    public void show() {
        // Skips showing while the host activity is finishing, and logs rather than rethrows the
        // errors that showing on a stale window can raise.
        if (!this.getActivity().isFinishing()) {
            try {
                super.show();

            } catch (WindowManager.BadTokenException exception) {
                LogUtils.printError(getClass().getSimpleName(), exception.toString(), true);
            } catch (RuntimeException exception) {
                LogUtils.printError(getClass().getSimpleName(), exception.toString(), true);
            }
        }
        // ON_RESUME is sent after the show attempt; super.show has already run onStart, which sent
        // ON_START.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void showLoadingDialog(@Nullable DialogInterface.OnDismissListener dismissListener) {
        // Delegates with a non-cancelable request and an empty message.
        showLoadingDialog(false, "", dismissListener);
    }

    @Override
    public boolean isDismissible() {
        return super.isShowing();
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Mirrored here so isCanceledOnTouchOutside can report the value the platform dialog is
        // using.
        canceledOnTouchOutside = cancel;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    @NonNull
    public final String getString2(@StringRes int resId) {
        final String string = getContext().getResources().getString(resId);
        return string;
    }

    public ViewDataBinding setContentBinding(int layoutId) {
        // Inflated with no parent, then set as the content view; the binding is returned so the
        // subclass can reach its views.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, null, false);
        setContentView(binding.getRoot());
        return binding;
    }

    @Override
    public void showLoadingDialog(boolean cancelable, @NonNull String message, @Nullable DialogInterface.OnDismissListener dismissListener) {

        if (dismissListener == null) {
            // The overlay is only shown while this dialog is itself showing and its activity is
            // alive, otherwise the call does nothing.
            if (UiUtils.isActivityAlive(getActivity()) && isShowing()) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext(), cancelable, message, dismissListener);
                    // The overlay's cancelability is taken from this dialog's own cancelable
                    // field, overriding the value passed to its constructor.
                    loadingDialog.setCancelable(this.cancelable);
                }
                // The message is applied on every call, so a visible overlay can be reused with
                // new text without being recreated.
                loadingDialog.setMessage(message);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            if (UiUtils.isActivityAlive(getActivity()) && isShowing()) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext(), cancelable, message, dismissListener);
                    loadingDialog.setCancelable(this.cancelable);
                }
                loadingDialog.setMessage(message);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }
    }
}
