/*
 * Inflates the call-show item layout and finds its five child views once, in the private
 * constructor, so callers reach them as fields instead of repeating lookups. inflate is the only
 * way to build one, and getRoot returns the FrameLayout that was inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norvarix.premlive.user.R;

/**
 * View binding of R.layout.user_item_call_show_photo, the call-show list item PhotoAdapter and
 * CallShowFragment bind: the rounded card, the photo (or video thumbnail) inside its thumbnail frame,
 * the video view and the play icon.
 */
public final class CallShowPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout photoCard;
  @NonNull
  public final ImageView photoImage;
  @NonNull
  public final FrameLayout thumbnailView;
  @NonNull
  public final VideoView videoView;
  @NonNull
  public final ImageView playIconView;

  private CallShowPhotoItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.photoCard = rootView.findViewById(R.id.photoCard);
    this.photoImage = rootView.findViewById(R.id.photoImage);
    this.thumbnailView = rootView.findViewById(R.id.thumbnailView);
    this.videoView = rootView.findViewById(R.id.videoView);
    this.playIconView = rootView.findViewById(R.id.playIconView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallShowPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the item root, not the parent. When
    // attachToParent is true, parent must be non-null or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.user_item_call_show_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new CallShowPhotoItemBinding((FrameLayout) root);
  }
}
