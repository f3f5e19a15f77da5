/*
 * Gives a data-binding subclass typed, final handles to the views of a list item layout. The only
 * logic is the constructor, which forwards the binding component, root and observed-field count to
 * ViewDataBinding and then assigns each view.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView lastText;

  /**
   * The fields are independent and each is set once, so the order of the assignments below has no
   * effect.
   */
  protected AbstractItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, ImageView iconImage,
      LinearLayout itemLayout, TextView lastText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.iconImage = iconImage;
    this.itemLayout = itemLayout;
    this.lastText = lastText;
  }
}
