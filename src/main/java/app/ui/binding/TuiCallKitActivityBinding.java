/*
 * Binds the call kit activity layout, whose root is a ConstraintLayout with three required
 * children: an exit frame, a container and an SVGA animation view. The view tree is inflated
 * detached and attached only on request. bind looks up the children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.norvarix.premlive.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TuiCallKitActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout payeeExitLayout;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final SVGAImageView svgaHangUp;

    /**
     * Private; bind is the only path that builds an instance, and only after all three lookups
     * succeed.
     */
    private TuiCallKitActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout payeeExitLayout, @NonNull RelativeLayout rlContainer,
            @NonNull SVGAImageView svgaHangUp) {
        this.rootView = rootView;
        this.payeeExitLayout = payeeExitLayout;
        this.rlContainer = rlContainer;
        this.svgaHangUp = svgaHangUp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TuiCallKitActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attach, so the root comes back detached and without
        // layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TuiCallKitActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below rather than by inflate; a true flag needs a
        // non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.tuicallkit_activity_call_kit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TuiCallKitActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // The block is left only by a break, so reaching the lines after it means id holds the
        // view that was missing.
        missingId: {
            id = R.id.payee_exit_layout;
            FrameLayout payeeExitLayout = ViewBindings.findChildViewById(rootView, id);
            if (payeeExitLayout == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.svgaHangUp;
            SVGAImageView svgaHangUp = ViewBindings.findChildViewById(rootView, id);
            if (svgaHangUp == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new TuiCallKitActivityBinding((ConstraintLayout) rootView, payeeExitLayout,
                    rlContainer, svgaHangUp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
