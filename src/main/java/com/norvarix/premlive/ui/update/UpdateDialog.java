/*
 * Shows a version-update prompt built from a VersionCheckBean. The constructor inflates and sets
 * the layout first, then stores the bean before configureDialog and bindVersionInfo read it. For a
 * FORCE update type only the update button is shown and back key-downs are consumed. Any other
 * type shows both the update and cancel buttons. The update button opens the app store when
 * UiUtils.canClick allows it.
 */
package com.norvarix.premlive.ui.update;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.norvarix.premlive.R;
import com.norvarix.premlive.base.data.model.update.UpdateTypeEnum;
import com.norvarix.premlive.base.data.model.update.VersionCheckBean;
import com.norvarix.premlive.base.ui.dialog.CenterDialog;
import com.norvarix.premlive.base.utils.UiUtils;

import app.binding2.MainActivityBinding;
import market.AppStoreUtils;

public class UpdateDialog extends CenterDialog {

    private MainActivityBinding binding;
    private VersionCheckBean versionInfo;

    public UpdateDialog(Context context, VersionCheckBean versionInfo) {
        super(context);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.app_dialog_update, null, false);
        setContentView(binding.getRoot());
        this.versionInfo = versionInfo;
        configureDialog();
        bindVersionInfo();
        bindClickListeners();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onUpdateClicked(View v) {
        // The store opens only when UiUtils.canClick permits the tap, so rapid repeated taps are
        // held back by that check.
        if (UiUtils.canClick()) {
            openUpdateStore(getContext());
        }
    }

    private void configureDialog() {
        // A null bean dismisses the dialog, but the constructor carries on, and bindVersionInfo
        // then returns early.
        if (versionInfo == null) {
            dismiss();
        }
        // Outside taps never close the dialog, whatever the update type.
        setCanceledOnTouchOutside(false);
    }

    private void bindClickListeners() {
        binding.tvThird.setOnClickListener(v -> onUpdateClicked(v));
        binding.tvFirst.setOnClickListener(v -> onCancelClicked(v));
    }

    /**
     * Returning true consumes the event, so only a back key-down on a FORCE update is swallowed;
     * every other event gets the dialog's normal handling.
     */
    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == android.view.KeyEvent.ACTION_DOWN
                && UpdateTypeEnum.FORCE.toString().equals(versionInfo.getUpdateType());
    }

    private void bindVersionInfo() {
        // 没有版本信息时弹窗已关闭
        if (versionInfo == null) {
            return;
        }
        if (versionInfo.getUpdateType() == null) {
            dismiss();
        }
        setOnKeyListener((dialog, keyCode, event) -> handleKeyEvent(dialog, keyCode, event));
        // Null or empty detail and version strings leave the layout's own texts in place.
        if (!TextUtils.isEmpty(versionInfo.getExplainDetail()))
            binding.tvFourth.setText(versionInfo.getExplainDetail());
        if (!TextUtils.isEmpty(versionInfo.getVersion()))
            binding.tvSecond.setText(String.format(getString2(R.string.app_new_version_numb), versionInfo.getVersion()));
        // FORCE is matched against the enum's toString, so any other value, including an unknown
        // type, shows both buttons.
        if (UpdateTypeEnum.FORCE.toString().equals(versionInfo.getUpdateType())) {
            binding.tvThird.setVisibility(View.VISIBLE);
            binding.tvFirst.setVisibility(View.GONE);
        } else {
            binding.tvThird.setVisibility(View.VISIBLE);
            binding.tvFirst.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    public void openUpdateStore(Context context) {
        AppStoreUtils.openAppStore(context);
    }


}
