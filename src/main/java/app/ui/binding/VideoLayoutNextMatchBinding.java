/*
 * Binds a layout whose root is a LinearLayoutCompat and keeps no child views; bind only checks the
 * root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.norvarix.premlive.video.R;

import androidx.viewbinding.ViewBinding;

public final class VideoLayoutNextMatchBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private VideoLayoutNextMatchBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoLayoutNextMatchBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand when attachToParent is true; a null parent then
        // throws at addView.
        View root = inflater.inflate(R.layout.video_layout_next_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoLayoutNextMatchBinding bind(@NonNull View rootView) {
        // Explicit check despite @NonNull, since the annotation does not stop a null at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is any other view type.
        return new VideoLayoutNextMatchBinding((LinearLayoutCompat) rootView);
    }
}
