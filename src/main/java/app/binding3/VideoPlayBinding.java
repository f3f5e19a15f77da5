/*
 * Binds a video playback screen layout without data binding. It gives typed access to close,
 * center-play and start/pause controls, a cover image, the video container, a seek bar,
 * current-time and duration texts, and the VideoView itself. Both inflate overloads inflate the
 * layout and hand its root to bind, which resolves the nine required children by id in field
 * order. bind builds the binding only when all nine are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.view.wedgit.FixWidthTextView;

public final class VideoPlayBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView btnClose;

  @NonNull
  public final ImageView btnPlayCenter;

  @NonNull
  public final IconTextView btnStartOrPause;

  @NonNull
  public final ImageView imgCover;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutVideo;

  @NonNull
  public final SeekBar sbVideo;

  @NonNull
  public final FixWidthTextView tvCurrentTime;

  @NonNull
  public final FixWidthTextView tvDuration;

  @NonNull
  public final VideoView videoView;

  private VideoPlayBinding(@NonNull ConstraintLayout rootView, @NonNull IconTextView btnClose,
      @NonNull ImageView btnPlayCenter, @NonNull IconTextView btnStartOrPause,
      @NonNull ImageView imgCover, @NonNull ConstraintLayout layoutVideo,
      @NonNull SeekBar sbVideo, @NonNull FixWidthTextView tvCurrentTime,
      @NonNull FixWidthTextView tvDuration, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlayCenter = btnPlayCenter;
    this.btnStartOrPause = btnStartOrPause;
    this.imgCover = imgCover;
    this.layoutVideo = layoutVideo;
    this.sbVideo = sbVideo;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the parent supply layout params
    // while keeping attachment optional; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Setting id before each lookup means a break leaves id on the view that was not found. For
    // example, if btnClose and btnPlayCenter exist but btnStartOrPause does not, id is
    // R.id.btnStartOrPause and the six later views are never searched.
    missingId: {
      id = R.id.btnClose;
      IconTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPlayCenter;
      ImageView btnPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayCenter == null) {
        break missingId;
      }

      id = R.id.btnStartOrPause;
      IconTextView btnStartOrPause = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrPause == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      ConstraintLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.sbVideo;
      SeekBar sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      FixWidthTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      FixWidthTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new VideoPlayBinding((ConstraintLayout) rootView, btnClose, btnPlayCenter,
          btnStartOrPause, imgCover, layoutVideo, sbVideo, tvCurrentTime, tvDuration, videoView);
    }
    // getResourceName expands the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
