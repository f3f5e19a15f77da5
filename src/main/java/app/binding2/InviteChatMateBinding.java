/*
 * Wraps the app_dialog_invite_chat_mate layout in a view binding that holds its FrameLayout root
 * and two text views. inflate builds the view tree, adds it to a parent only when asked, and
 * passes it to bind. bind looks up each required child by id and either returns the binding or
 * throws, naming the first id it could not find. The one-argument inflate covers the case with no
 * parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvarix.premlive.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InviteChatMateBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView btnNotNow;
    @NonNull
    public final TextView tvGotoApply;

    private InviteChatMateBinding(@NonNull FrameLayout rootLayout, @NonNull TextView btnNotNow, @NonNull TextView tvGotoApply) {
        this.rootLayout = rootLayout;
        this.btnNotNow = btnNotNow;
        this.tvGotoApply = tvGotoApply;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InviteChatMateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating against the parent with attachToParent false lets the parent supply layout
        // params, while attaching stays under this method's control.
        View root = inflater.inflate(R.layout.app_dialog_invite_chat_mate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteChatMateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteChatMateBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = R.id.btn_not_now;
            TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
            if (btnNotNow == null) {
                break missingId;
            }

            id = R.id.tvGotoApply;
            TextView tvGotoApply = ViewBindings.findChildViewById(rootView, id);
            if (tvGotoApply == null) {
                break missingId;
            }

            // If the layout's root is not a FrameLayout, this cast throws ClassCastException, even
            // after both lookups have succeeded.
            return new InviteChatMateBinding((FrameLayout) rootView, btnNotNow, tvGotoApply);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view raises NullPointerException. For example, if tvGotoApply is absent, the
        // message ends with its fully qualified resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
