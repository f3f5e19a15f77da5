/*
 * Shows a centered confirm dialog built from a data-bound layout and configured through setters
 * that return this for chaining. Giving a button non-empty text also makes that button visible;
 * empty text does neither, and the divider appears once both buttons are visible. Each button
 * click first runs its optional listener and then dismisses. Outside taps do not close the dialog
 * unless setCancelableOnTouchOutside(true) is called after construction.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import databinding.BaseDialogConfirmBinding;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.interfaces.ViewBindCallback;
import com.norvarix.premlive.base.interfaces.ViewLongClickCallback;

/**
 * 自定义通用确认弹窗，支持标题、副标题、确认/取消按钮文字、 颜色、监听回调等配置。 可根据需要显示/隐藏标题、按钮、分割线。
 */
public class ConfirmDialog extends CenterDialog {

    private final BaseDialogConfirmBinding binding;
    /**
     * 确认按钮监听器
     */
    private ViewBindCallback confirmListener;
    /**
     * 取消按钮监听器
     */
    private ViewLongClickCallback cancelListener;

    /**
     * 构造自定义确认弹窗实例
     *
     * @param context 上下文
     */
    public ConfirmDialog(Context context) {
        super(context);
        // Inflated with no parent and not attached; setContentView on the next line then installs
        // the root.
        this.binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.base_dialog_confirm, null, false);
        setContentView(binding.getRoot());
        setCancelableOnTouchOutside(false);
        bindClickListeners();
    }

    /**
     * 动态显示中间分割线。 仅当确认和取消按钮皆显示时才显示分割线。
     */
    private void updateDividerVisibility() {
        // This only ever turns the divider on and never hides it. Example: setConfirmText("OK")
        // followed by setCancelText("Cancel") makes both buttons visible, and the second call
        // shows the divider.
        if (binding.confirmButton.getVisibility() == View.VISIBLE &&
            binding.cancelButton.getVisibility() == View.VISIBLE) {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定确认和取消按钮的点击事件。
     */
    private void bindClickListeners() {
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * 确认按钮点击处理：调用回调并关闭弹窗。
     */
    private void onConfirmClick(View v) {
        if (confirmListener != null) {
            // Passes the confirm button itself, and the listener runs while the dialog is still
            // showing, before dismiss.
            confirmListener.onViewBound(binding.confirmButton);
        }
        dismiss();
    }

    /**
     * 取消按钮点击处理：调用回调并关闭弹窗。
     */
    private void onCancelClick(View v) {
        if (cancelListener != null) {
            // The clicked cancel button goes to the callback's onViewLongClick, even though this
            // is a plain click.
            cancelListener.onViewLongClick(v);
        }
        dismiss();
    }

    /**
     * 设置确认按钮监听器。
     *
     * @param listener 监听器
     * @return 当前实例
     */
    public ConfirmDialog setConfirmListener(ViewBindCallback listener) {
        // Replaces any earlier listener; with null, a click only dismisses.
        this.confirmListener = listener;
        return this;
    }

    /**
     * 设置确认按钮文字
     *
     * @param text 文字
     * @return 当前实例
     */
    public ConfirmDialog setConfirmText(String text) {
        // Null or empty text leaves both the label and the button's current visibility unchanged.
        if (!TextUtils.isEmpty(text)) {
            binding.confirmButton.setText(text);
            binding.confirmButton.setVisibility(View.VISIBLE);
            updateDividerVisibility();
        }
        return this;
    }

    /**
     * 设置取消按钮文字
     *
     * @param text 文字
     * @return 当前实例
     */
    public ConfirmDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            binding.cancelButton.setText(text);
            binding.cancelButton.setVisibility(View.VISIBLE);
            updateDividerVisibility();
        }
        return this;
    }

    /**
     * 设置副标题内容，为空时隐藏 TextView。
     *
     * @param subMessage 副标题文字
     * @return 当前实例
     */
    public ConfirmDialog setSubMessage(String subMessage) {
        // Writes the same TextView as setMessageSpannable, so whichever of the two is called last
        // decides what shows.
        if (!TextUtils.isEmpty(subMessage)) {
            binding.subMessageText.setText(subMessage);
            binding.subMessageText.setVisibility(View.VISIBLE);
        } else {
            binding.subMessageText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置主标题内容，为空时隐藏 TextView。
     *
     * @param message 主标题文字
     * @return 当前实例
     */
    public ConfirmDialog setMessage(String message) {
        // Null or empty text hides the main message view instead of clearing its text.
        if (!TextUtils.isEmpty(message)) {
            binding.messageText.setText(message);
            binding.messageText.setVisibility(View.VISIBLE);
        } else {
            binding.messageText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the window title, keeping the chain going.
     */
    public ConfirmDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    /**
     * 设置 yOffset 值。
     *
     * @param resId 设置的值
     * @return 当前实例
     */
    public ConfirmDialog setIconResId(int resId) {
        // Stores the argument directly in the inherited yOffset field; no resource is looked up.
        yOffset = resId;
        return this;
    }

    /**
     * 设置取消按钮监听器。
     *
     * @param listener 监听器
     * @return 当前实例
     */
    public ConfirmDialog setCancelListener(ViewLongClickCallback listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * 设置确认按钮文字颜色。
     *
     * @param color 文字颜色
     * @return 当前实例
     */
    public ConfirmDialog setConfirmTextColor(int color) {
        binding.confirmButton.setTextColor(color);
        return this;
    }

    /**
     * 设置副标题为 Spannable 文本，为空时隐藏 TextView。
     *
     * @param spannable Spannable 文本
     * @return 当前实例
     */
    public ConfirmDialog setMessageSpannable(Spannable spannable) {
        // TextUtils.isEmpty accepts any CharSequence, so a null or zero-length Spannable hides the
        // view.
        if (!TextUtils.isEmpty(spannable)) {
            binding.subMessageText.setText(spannable);
            binding.subMessageText.setVisibility(View.VISIBLE);
        } else {
            binding.subMessageText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置点击弹窗外部是否可关闭。
     *
     * @param cancel 是否可取消
     * @return 当前实例
     */
    public ConfirmDialog setCancelableOnTouchOutside(boolean cancel) {
        // Delegates to setCanceledOnTouchOutside and returns this so the call can be chained.
        setCanceledOnTouchOutside(cancel);
        return this;
    }
}
