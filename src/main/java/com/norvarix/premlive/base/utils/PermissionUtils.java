/*
 * Requests runtime permissions through XXPermissions, answering at once when they are already
 * granted. On any denial it shows a ConfirmDialog on the top activity that can launch the app's
 * details settings. The denial message is the mapped text for the first denied permission that has
 * one, or else the caller's fallback content. Camera and record-audio denial texts are read from
 * BaseApplication when the class is first loaded, so the application instance must exist by then.
 */
package com.norvarix.premlive.base.utils;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.interfaces.ListLoadCallback;
import com.norvarix.premlive.base.interfaces.ListRefreshCallback;
import com.norvarix.premlive.base.interfaces.ViewActionCallback;
import com.norvarix.premlive.base.ui.dialog.BaseDialog;
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    private final static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private final static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String[] CAMERA_AUDIO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static final Map<String, String> DENIED_MESSAGES = new HashMap<>(); //权限描述

    static {
        DENIED_MESSAGES.put(
                Manifest.permission.CAMERA,
                BaseApplication.getInstance().getString(R.string.base_permission_camera_denied)
        );
        DENIED_MESSAGES.put(
                Manifest.permission.RECORD_AUDIO,
                BaseApplication.getInstance().getString(R.string.base_permission_record_denied)
        );
    }

    /**
     * The callback always gets onListLoaded on success. When it is also a ListRefreshCallback, it
     * gets onListRefreshed on denial, after the dialog is shown.
     */
    private static void requestPermissions(Context activity, String dialogTitle, String tmpDialogContent, Map<String, String> tmpDeniedMessages, String actionTxt, String cancelText, @NonNull ListLoadCallback callback, String... permissions) {
        // the grant check and the request both fall back to the current context
        Context checkContext = activity != null ? activity : BaseApplication.getInstance().getTopActivity();
        if (XXPermissions.isGranted(checkContext, permissions)) {
            // The already-granted shortcut reports an empty list with all=true instead of the
            // granted permissions.
            callback.onListLoaded(new ArrayList<>(), true);
            return;
        }
        XXPermissions.with(checkContext).permission(permissions).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                callback.onListLoaded(permissions, all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                try {
                    // An empty result means no mapped message, so the caller's content is used.
                    // With the null map from requestWithDialog, the content is always the
                    // caller's.
                    String deniedMessage = findDeniedMessage(permissions, tmpDeniedMessages);
                    if (deniedMessage.isEmpty())
                        deniedMessage = tmpDialogContent;
                    // The dialog appears on every denial, whether or not it is permanent. A
                    // BadTokenException from a closed window skips the ListRefreshCallback
                    // notification.
                    showSettingsDialog(BaseApplication.getInstance().getTopActivity(), deniedMessage, dialogTitle, actionTxt, cancelText);
                    if (callback instanceof ListRefreshCallback) {
                        ((ListRefreshCallback) callback).onListRefreshed(permissions, never);
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void requestMicrophone(Context context, ListLoadCallback callback) {
        String title = StringUtils.getString(R.string.base_permission_microphone_available);
        String content = StringUtils.getString(R.string.base_permission_microphone_denied_chat_to_friends);
        String actionTxt = StringUtils.getString(R.string.base_confirm);
        String cancel = StringUtils.getString(R.string.base_cancel);
        PermissionUtils.requestWithDialog(context, title, content, actionTxt, cancel,
                callback, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestWithDialog(Context activity, String dialogTitle, String tmpDialogContent, String actionTxt, String cancelText, @NonNull ListLoadCallback callback, String... permissions) {
        requestPermissions(activity, dialogTitle, tmpDialogContent, null, actionTxt, cancelText, callback, permissions);
    }

    public static void requestCamera(Context activity, ListLoadCallback callback) {
        String content = StringUtils.getString(R.string.picture_camera);
        String gotoSettings = StringUtils.getString(R.string.picture_go_setting);
        String fno = StringUtils.getString(R.string.picture_no_thank);
        // Passes an empty title, so the denial dialog shows only the picture-library camera text
        // and its settings and decline buttons.
        requestWithDialog(activity, "", content, gotoSettings, fno, callback, CAMERA_PERMISSIONS);
    }

    private static String findDeniedMessage(List<String> deniedPermissions, Map<String, String> deniedMessages) {
        if (deniedPermissions == null || deniedMessages == null) return "";
        if (deniedPermissions.isEmpty() || deniedMessages.isEmpty()) return "";

        // Follows the order of the denied list. For example, if both CAMERA and RECORD_AUDIO are
        // denied with the default map, the camera text wins when CAMERA comes first.
        for (String permission : deniedPermissions) {
            if (deniedMessages.containsKey(permission)) return deniedMessages.get(permission);
        }
        return "";
    }

    public static void requestWithSettings(Context activity, ListRefreshCallback callback) {
        // The empty content means the dialog text comes only from DENIED_MESSAGES. Both requested
        // permissions have entries, so a denial of either finds one.
        requestPermissions(activity,
                "", "", DENIED_MESSAGES,
                StringUtils.getString(R.string.base_go_to_settings),
                StringUtils.getString(R.string.base_cancel),
                callback, CAMERA_AUDIO_PERMISSIONS);
    }

    private static void showSettingsDialog(Context context, String dialogContent, String dialogTitle, String actionTxt, String cancelText) {
        BaseDialog simpleDialog = new ConfirmDialog(context)
                .setMessage(dialogContent)
                .setTitle(dialogTitle)
                .setConfirmText(actionTxt)
                .setCancelText(cancelText)
                .setConfirmListener(new ViewActionCallback() {
                    @Override
                    public void onViewBound(View view) {
                        // Settings are launched from the confirm listener's onViewBound, while
                        // onActionClick does nothing.
                        PermissionChecker.launchAppDetailsSettings(context);
                    }

                    @Override
                    public void onActionClick() {
                    }
                });

        try {
            // show can throw BadTokenException when the top activity's window is gone; the error
            // is printed and the dialog is dropped.
            simpleDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
