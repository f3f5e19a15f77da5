/*
 * Binds a layout whose only exposed view is its FrameLayout root. The root is stored both as root
 * and as closeLayout. inflate creates the view, and bind wraps it without any child lookups.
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

public final class ExtraCloseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout closeLayout;

    private ExtraCloseBinding(@NonNull FrameLayout root, @NonNull FrameLayout closeLayout) {
        this.root = root;
        this.closeLayout = closeLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExtraCloseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_extra_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraCloseBinding bind(@NonNull View rootView) {
        // With no child lookups there is no id to report, so a null root is the only failure
        // checked by hand. A root of another type fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout closeLayout = (FrameLayout) rootView;

        return new ExtraCloseBinding((FrameLayout) rootView, closeLayout);
    }
}
