package com.norvarix.premlive.base.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import bindings.BaseDialogConfirmAgreementBinding;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.interfaces.ViewActionCallback;
import com.norvarix.premlive.base.support.AppController;
import com.norvarix.premlive.base.utils.StringUtils;

/**
 * 隐私协议确认弹窗
 * <p>
 * 包含勾选框、两个按钮以及可点击的协议文本。
 * </p>
 */

public class ConfirmAgreementDialog extends CenterDialog {

    /**
     * Made in the constructor and never replaced, so every setter can use it without a null check.
     */
    private final BaseDialogConfirmAgreementBinding binding;
    /**
     * 按钮点击回调监听器
     */
    private ConfirmAgreementListener listener;

    /**
     * 构造协议确认弹窗实例
     *
     * @param context 上下文
     */
    public ConfirmAgreementDialog(Context context) {
        super(context);
        this.binding = DataBindingUtil.inflate(getLayoutInflater(),
                                               R.layout.base_dialog_confirm_agreement, null, false);
        setContentView(binding.getRoot());
        // The dialog starts closing only through its buttons; callers can turn outside taps back
        // on.
        setCancelableOnTouchOutside(false);
        bindClickListeners();
    }

    /**
     * 切换勾选按钮状态
     */
    private void onAgreeToggleClick(View view) {
        // The selected state of agreeCheck is the only record of whether the user agreed;
        // onAgreeClick reads it back.
        binding.agreeCheck.setSelected(!binding.agreeCheck.isSelected());
        if (binding.agreeCheck.isSelected()) {
            binding.agreeCheck.setText(getString2(R.string.icon_e90b));
            binding.agreeCheck.setTextColor(getContext().getResources().getColor(R.color.primary600));
        } else {
            binding.agreeCheck.setText(getString2(R.string.icon_e909));
            binding.agreeCheck.setTextColor(getContext().getResources().getColor(R.color.primary_text_color_30));
        }
    }

    /**
     * 按钮点击处理：回调 onCancel 并关闭弹窗
     */
    private void onConfirmClick(View view) {
        // onCancel is called whenever a listener is set; the dialog
        // is dismissed in either case.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * 绑定确认、取消、勾选按钮点击事件
     */
    private void bindClickListeners() {
        binding.agreeButton.setOnClickListener(this::onAgreeClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.agreeCheck.setOnClickListener(this::onAgreeToggleClick);
    }

    /**
     * 隐私链接点击处理：打开内部消息弹窗
     *
     * @param content 内容
     * @param view    触发点击的视图
     */
    private void onPrivacyClick(String content, View view) {
        // The policy link opens a message dialog in "NORMAL_MODE" with the text given to
        // setPolicyText.
        AppController.instance.showAlert(getContext(), "NORMAL_MODE", content);
    }

    /**
     * 同意按钮点击，回调监听器，并传递当前勾选状态。
     */
    private void onAgreeClick(View view) {
        // Agree does not dismiss; the listener gets the dialog and decides whether to close it,
        // for example when the box is unchecked.
        if (listener != null) {
            listener.onAgree(this, binding.agreeCheck.isSelected());
        }
    }

    /**
     * 设置按钮文字颜色
     *
     * @param color 文字颜色
     * @return 当前实例
     */
    public ConfirmAgreementDialog setButtonTextColor(int color) {
        binding.agreeButton.setTextColor(color);
        return this;
    }

    /**
     * 设置确认、取消按钮监听器
     *
     * @param listener 监听器
     * @return 当前实例
     */
    public ConfirmAgreementDialog setListener(ConfirmAgreementListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置点击外部是否可关闭弹窗
     *
     * @param cancel 是否可取消
     * @return 当前实例
     */
    public ConfirmAgreementDialog setCancelableOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置弹窗内容文字
     *
     * @param text  内容
     * @param color 文字颜色
     * @return 当前实例
     */
    public ConfirmAgreementDialog setContentText(String text, int color) {
        binding.contentText.setText(text);
        binding.contentText.setTextColor(color);
        return this;
    }

    /**
     * 设置确认按钮文字
     *
     * @param text 文字
     * @return 当前实例
     */
    public ConfirmAgreementDialog setConfirmText(String text) {
        // An empty or null text keeps the button label from the layout.
        if (!TextUtils.isEmpty(text)) {
            binding.confirmButton.setText(text);
        }
        return this;
    }

    /**
     * 设置同意按钮文字
     *
     * @param text 文字
     * @return 当前实例
     */
    public ConfirmAgreementDialog setAgreeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            binding.agreeButton.setText(text);
        }
        return this;
    }

    /**
     * 设置隐私协议文本，支持高亮与下划线， 点击后回调 {@link #onPrivacyClick(String, View)}。
     *
     * @param message   文本
     * @param highlight 高亮文字
     * @param color     高亮颜色
     * @param content   点击回调内容
     * @return 当前实例
     */
    public ConfirmAgreementDialog setPolicyText(String message, String highlight, int color, String content) {
        // The whole policy text view takes the click, not only the highlighted part.
        binding.policyText.setOnClickListener(view -> onPrivacyClick(content, view));
        binding.policyText.setText(StringUtils.highlightKeywordsUnderlined(true, message, color, highlight));
        return this;
    }

    public interface ConfirmAgreementListener {

        void onCancel();

        void onAgree(ConfirmAgreementDialog dialog, boolean isSelected);
    }
}
