/*
 * Binds the render-view layout. inflate builds the view tree detached and attaches it only on
 * request. bind then finds five required children by id and stores them, with the root, in final
 * fields. The lookups run in a fixed order inside a labeled block; the first that returns null
 * breaks out with its id, and bind throws a NullPointerException naming that resource. The layout
 * root must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.norvarix.premlive.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRenderViewSingleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flSingleTime;

    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final LinearLayoutCompat llRenderSmallWindow;

    @NonNull
    public final RelativeLayout rlRenderFullScreen;

    @NonNull
    public final RelativeLayout rlRenderSmallWindow;

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private LayoutRenderViewSingleBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flSingleTime, @NonNull Guideline guideLine,
            @NonNull LinearLayoutCompat llRenderSmallWindow,
            @NonNull RelativeLayout rlRenderFullScreen,
            @NonNull RelativeLayout rlRenderSmallWindow) {
        this.rootView = rootView;
        this.flSingleTime = flSingleTime;
        this.guideLine = guideLine;
        this.llRenderSmallWindow = llRenderSmallWindow;
        this.rlRenderFullScreen = rlRenderFullScreen;
        this.rlRenderSmallWindow = rlRenderSmallWindow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRenderViewSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the root takes layout params from parent but is
        // not added yet; a true flag with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_render_view_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRenderViewSingleBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // The code after this block is reached only through a break, so it runs only when a view
        // is missing.
        missingId: {
            // Order matters for errors: if several views are absent, only the first in this
            // sequence is reported.
            id = R.id.fl_single_time;
            FrameLayout flSingleTime = ViewBindings.findChildViewById(rootView, id);
            if (flSingleTime == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.ll_render_small_window;
            LinearLayoutCompat llRenderSmallWindow = ViewBindings.findChildViewById(rootView, id);
            if (llRenderSmallWindow == null) {
                break missingId;
            }

            id = R.id.rl_render_full_screen;
            RelativeLayout rlRenderFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (rlRenderFullScreen == null) {
                break missingId;
            }

            id = R.id.rl_render_small_window;
            RelativeLayout rlRenderSmallWindow = ViewBindings.findChildViewById(rootView, id);
            if (rlRenderSmallWindow == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new LayoutRenderViewSingleBinding((ConstraintLayout) rootView, flSingleTime,
                    guideLine, llRenderSmallWindow, rlRenderFullScreen, rlRenderSmallWindow);
        }
        // getResourceName gives the full package:id/name form, for example ending in
        // id/rl_render_small_window when only that last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
