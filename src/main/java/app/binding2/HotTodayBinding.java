/*
 * bind wraps the given view without looking up children, and getRoot returns that same view. The
 * explicit null check throws NullPointerException naming rootView, since @NonNull is not enforced
 * at runtime for Java callers.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the home "hot today" include; the home screen looks up none of its child views.
 */
public final class HotTodayBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private HotTodayBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HotTodayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HotTodayBinding(rootView);
    }
}
