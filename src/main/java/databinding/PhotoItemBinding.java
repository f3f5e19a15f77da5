/*
 * Abstract data-binding base exposing the views of a photo item: an avatar, a constraint Group, an
 * icon text view, an image and a title, each set once by the subclass constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;

public abstract class PhotoItemBinding extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final Group group;

  @NonNull
  public final IconTextView iconText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The parameter order differs from the field order, so subclasses must pass the views by this
   * signature.
   */
  protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, IconTextView iconText, ImageView image, ShapeableImageView avatar,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.group = group;
    this.iconText = iconText;
    this.image = image;
    this.title = title;
  }
}
