/*
 * Abstract data-binding base for a row with an icon, a LinearLayoutCompat content container and
 * three text views. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each view in a public final field in argument order.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class IconThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  protected IconThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayoutCompat contentLayout, TextView firstText,
      TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
