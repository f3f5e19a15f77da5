/*
 * Binds the video inviting layout, exposing the calling label, a cancel button frame, a
 * switch-camera image, and the cancel layout and text under a ConstraintLayout root. inflate
 * creates the view tree and passes it to bind. bind looks up the five children in a fixed order,
 * builds the binding only if all are present, and otherwise throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.video.R;

public final class VideoInvitingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView callingLabel;

    @NonNull
    public final FrameLayout cancelButton;

    @NonNull
    public final ImageView switchCameraImage;

    @NonNull
    public final LinearLayout cancelLayout;

    @NonNull
    public final TextView cancelText;

    private VideoInvitingBinding(@NonNull ConstraintLayout root,
            @NonNull TextView callingLabel, @NonNull FrameLayout cancelButton,
            @NonNull ImageView switchCameraImage, @NonNull LinearLayout cancelLayout,
            @NonNull TextView cancelText) {
        this.root = root;
        this.callingLabel = callingLabel;
        this.cancelButton = cancelButton;
        this.switchCameraImage = switchCameraImage;
        this.cancelLayout = cancelLayout;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoInvitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only provides layout params. The addView call
        // below requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_funcation_video_inviting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoInvitingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // Lookups run in this order, so if calling_label and tv_cancel are both absent only
            // calling_label is named.
            id = R.id.calling_label;
            TextView callingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (callingLabel == null) {
                break missingId;
            }

            id = R.id.fl_cancel_btn;
            FrameLayout cancelButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.img_switch_camera;
            // img_switch_camera is cast to ImageView, whereas the bottom function binding treats
            // its fl_switch_camera as a FrameLayout; the two ids differ.
            ImageView switchCameraImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (switchCameraImage == null) {
                break missingId;
            }

            id = R.id.ll_cancel;
            LinearLayout cancelLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cancelLayout == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // Reached only after all five children were found. The root is cast, so a different
            // root type fails with ClassCastException.
            return new VideoInvitingBinding((ConstraintLayout) rootView, callingLabel, cancelButton,
                    switchCameraImage, cancelLayout, cancelText);
        }
        // id still holds the lookup that failed; a missing fl_cancel_btn, for example, gives a
        // message ending in id/fl_cancel_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
