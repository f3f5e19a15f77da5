/*
 * Abstract base that exposes a single ShapeableImageView as avatarImage; ItemHomeChatImageBinding
 * extends it and passes the inflated root itself as that view.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBinding extends ViewDataBinding {
  
  protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
  }

  @NonNull
  public final ShapeableImageView avatarImage;

  
}
