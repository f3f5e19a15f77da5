/*
 * View binding for the photo tab item layout: inflate loads the layout and bind looks up three
 * required children under a ConstraintLayout root. bind either returns a binding holding all three
 * or throws a NullPointerException naming the first id it could not find. It checks iconVideo
 * first, then img, then viewBg.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iconVideo;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final View viewBg;

  private PhotoTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iconVideo, @NonNull ShapeableImageView img, @NonNull View viewBg) {
    this.rootView = rootView;
    this.iconVideo = iconVideo;
    this.img = img;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches during inflation; when attachToParent
    // is true the view is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.user_item_photo_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTabItemBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iconVideo;
      ShapeableImageView iconVideo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img;
      ShapeableImageView img = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout.
      return new PhotoTabItemBinding((ConstraintLayout) rootView, iconVideo, img, viewBg);
    }
    // id still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
