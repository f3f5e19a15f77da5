/*
 * Wraps the top close layout, whose FrameLayout root also serves as closeLayout, so both fields
 * point at the same view. bind does no child lookups, and inflate creates the view and delegates
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.video.R;

public final class TopCloseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout closeLayout;

    private TopCloseBinding(@NonNull FrameLayout root, @NonNull FrameLayout closeLayout) {
        this.root = root;
        this.closeLayout = closeLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TopCloseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. addView below dereferences it, so it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_top_close_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopCloseBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // closeLayout is the root cast again, not a child, so changes made through either field
        // affect the same view.
        FrameLayout closeLayout = (FrameLayout) rootView;

        return new TopCloseBinding((FrameLayout) rootView, closeLayout);
    }
}
