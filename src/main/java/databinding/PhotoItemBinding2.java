/*
 * Wraps the photo list item layout in a view binding that holds its root and six required
 * children. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, and passes the root to bind. bind looks up each child by id and throws if any is absent,
 * so a returned binding holds no null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlayCenter;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivBottomMasking;

  @NonNull
  public final ImageView ivTopMasking;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final VideoView videoView;

  private PhotoItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPlayCenter, @NonNull ImageView img, @NonNull ImageView ivBottomMasking,
      @NonNull ImageView ivTopMasking, @NonNull LottieAnimationView loadingView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnPlayCenter = btnPlayCenter;
    this.img = img;
    this.ivBottomMasking = ivBottomMasking;
    this.ivTopMasking = ivTopMasking;
    this.loadingView = loadingView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, while the
    // parent still supplies layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.user_item_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.btnPlayCenter;
      ImageView btnPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayCenter == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivBottomMasking;
      ImageView ivBottomMasking = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMasking == null) {
        break missingId;
      }

      id = R.id.ivTopMasking;
      ImageView ivTopMasking = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMasking == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PhotoItemBinding2((ConstraintLayout) rootView, btnPlayCenter, img,
          ivBottomMasking, ivTopMasking, loadingView, videoView);
    }
    // For example, if img is missing, id is R.id.img and the exception message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
