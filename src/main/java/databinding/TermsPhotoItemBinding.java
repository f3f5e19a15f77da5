/*
 * Binds R.layout.user_item_call_show_list, a FrameLayout holding a Lottie animation, an image, a
 * content ConstraintLayout, accept and cancel icon texts, a name text and a video view. inflate
 * loads the layout and passes its root to bind, which finds all seven children by id and builds
 * the binding, so no field is null once an instance exists. Only the three-argument inflate is
 * offered, so callers always state the parent and whether to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermsPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final IconTextView tvAccept;

  @NonNull
  public final IconTextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final VideoView videoView;

  private TermsPhotoItemBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView img,
      @NonNull ConstraintLayout layoutContent, @NonNull IconTextView tvAccept,
      @NonNull IconTextView tvCancel, @NonNull TextView tvName, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.img = img;
    this.layoutContent = layoutContent;
    this.tvAccept = tvAccept;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the item root; when attachToParent is true,
    // parent must be non-null and the row is added by hand.
    View root = inflater.inflate(R.layout.user_item_call_show_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing child; for
    // example, with animationView and img present but no layoutContent, the message names
    // layoutContent.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The search reaches nested descendants, so views placed inside layoutContent are found as
      // well.
      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      IconTextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      IconTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a FrameLayout throws
      // ClassCastException.
      return new TermsPhotoItemBinding((FrameLayout) rootView, animationView, img, layoutContent,
          tvAccept, tvCancel, tvName, videoView);
    }
    // The resource name takes the package:id/entry form, so the message names the exact missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
