/*
 * Binds the caller waiting layout to typed references for a cover image and a VideoView under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind requires both
 * children and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.video.R;

public final class CallerWaitingVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final VideoView videoView;

    private CallerWaitingVideoBinding(@NonNull ConstraintLayout root, @NonNull ImageView cover,
            @NonNull VideoView videoView) {
        this.root = root;
        this.cover = cover;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CallerWaitingVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only provides layout params. addView below needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.video_view_caller_waiting_call_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallerWaitingVideoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.cover;
            // cover is checked first, so if both views are absent the error names cover rather
            // than videoView.
            ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout whose top view is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-view
            // message.
            return new CallerWaitingVideoBinding((ConstraintLayout) rootView, cover, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
