/*
 * A Dialog with a fixed loading style and layout that shows a message, or a default string
 * resource when the message is null or zero-length. The constructors only store the message, the
 * dismiss listener and the not-touch-modal flag. These take effect in show, which applies them
 * after super.show(). show and dismiss swallow every exception, so a failure to display or remove
 * the window stays silent. Because each constructor sets the content view, setMessage can find its
 * TextView at any time after construction.
 */
package ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvarix.lib.library.R;

public class LoadingDialog extends Dialog {

    /**
     * Pushed to the TextView on every show; setMessage also replaces it.
     */
    private String message;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * When true, show assigns FLAG_NOT_TOUCH_MODAL as the window's only flag, so touches outside
     * the dialog reach windows behind it.
     */
    private boolean notTouchModal;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        setContentView(R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, boolean notTouchModal, @Nullable String message) {
        super(context, R.style.dialog_loading);
        this.notTouchModal = notTouchModal;
        this.message = message;
        setContentView(R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, boolean notTouchModal, @Nullable String message, @Nullable OnDismissListener dismissListener) {
        super(context, R.style.dialog_loading);
        this.notTouchModal = notTouchModal;
        this.message = message;
        this.dismissListener = dismissListener;
        setContentView(R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        super(context, R.style.dialog_loading);
        this.dismissListener = dismissListener;
        setContentView(R.layout.dialog_loading);
    }

    /**
     * Runs on every show after super.show(). The dismiss listener, when present at that time, is
     * registered as the dialog's own, so it runs once the dialog is dismissed.
     */
    private void setupWindow() {
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        setMessage(message);
        Window window = getWindow();
        if (window != null && notTouchModal) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Runs after super.show() so the window already exists; if super.show() throws, this
            // setup is skipped.
            setupWindow();
        } catch (Exception ignored) {
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Looked up on each call, which relies on the layout set in the constructor containing
        // tvLoading.
        TextView tvLoading = findViewById(R.id.tvLoading);
        // Both null and a zero-length message fall through to the default resource string.
        if (!TextUtils.isEmpty(message)) {
            tvLoading.setText(message);
        } else {
            tvLoading.setText(R.string.base_loading2);
        }
    }
}
