/*
 * Binds the send-confirmation dialog layout with plain view binding, with no data-binding rebind
 * cycle. Both inflate overloads end in bind. bind looks up seven required children by id in a
 * fixed order, then either builds the immutable holder or throws, naming the first id it could not
 * find. getRoot returns the LinearLayout root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.im.R;

public final class GiftConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final View centerLine;

    @NonNull
    public final IconTextView checkIcon;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView checkDescribeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View bottomView;

    private GiftConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
                               @NonNull View centerLine, @NonNull IconTextView checkIcon, @NonNull TextView confirmText,
                               @NonNull TextView checkDescribeText, @NonNull TextView contentText,
                               @NonNull View bottomView) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.centerLine = centerLine;
        this.checkIcon = checkIcon;
        this.confirmText = confirmText;
        this.checkDescribeText = checkDescribeText;
        this.contentText = contentText;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view afterwards, so the returned root is
        // the layout's own root rather than parent. parent must therefore be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.im_dialog_confirm_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftConfirmBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup so that, after any break, it still names the view that
        // was missing.
        int id;
        // Each failed lookup breaks out of this labeled block instead of returning, so every
        // missing-view case reaches the single throw below.
        missingId: {
            id = R.id.cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.centerLine;
            View centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.check_tv;
            IconTextView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tvCheckDescribe;
            TextView checkDescribeText = ViewBindings.findChildViewById(rootView, id);
            if (checkDescribeText == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view tree whose root is another type
            // throws ClassCastException here, even when all seven children were found.
            return new GiftConfirmBinding((LinearLayout) rootView, cancelText, centerLine, checkIcon,
                    confirmText, checkDescribeText, contentText, bottomView);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
