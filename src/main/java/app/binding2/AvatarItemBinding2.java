/*
 * Holds typed references to the eight views of an avatar list item, so callers reach them without
 * findViewById. A concrete subclass supplies the views and the data binding base class drives
 * rebinding. The constructor passes the binding component, root and observable-field count to the
 * superclass and stores each view reference.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.premlive.base.view.wedgit.ARTextView;

public abstract class AvatarItemBinding2 extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView nameText;

  /**
   * Kept at its own widget type rather than TextView, so callers can use its extra methods without
   * a cast.
   */
  @NonNull
  public final ARTextView animatedText;

  @NonNull
  public final TextView subtitleText;

  protected AvatarItemBinding2(Object bindingComponent, View root, int localFieldCount,
      ShapeableImageView avatarImage, ImageView badgeImage, ImageView iconImage,
      ShapeableImageView coverImage, LinearLayout infoRow, TextView nameText,
      ARTextView animatedText, TextView subtitleText) {
    // Java requires the superclass call first; the view fields are final, so each is assigned
    // exactly once below.
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.infoRow = infoRow;
    this.nameText = nameText;
    this.animatedText = animatedText;
    this.subtitleText = subtitleText;
  }
}
