/*
 * Gives typed access to the four views of a photo grid cell. With no variables, the caller sets
 * the image and shows or hides the icon and badge itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a photo grid item: the image, and for a video a play icon and a duration badge.
 */
public abstract class UserItemPhotoBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationText;

  /**
   * Typed only as View, so callers can change its visibility or background but nothing specific to
   * text.
   */
  @NonNull
  public final View durationView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView videoIcon;

  protected UserItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView durationText, View durationView, ImageView photoImage, ImageView videoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.durationText = durationText;
    this.durationView = durationView;
    this.photoImage = photoImage;
    this.videoIcon = videoIcon;
  }
}
