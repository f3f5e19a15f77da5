/*
 * Abstract base for a data-binding layout that holds an avatar image, an icon text view and a name
 * text. A subclass finds the three views in its inflated layout and passes them through the
 * constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;

public abstract class AvatarItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final IconTextView iconText;

  @NonNull
  public final TextView nameText;

  protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage, IconTextView iconText, TextView nameText) {
    // The local field count goes to ViewDataBinding, which sizes its tracking of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.iconText = iconText;
    this.nameText = nameText;
  }
}
