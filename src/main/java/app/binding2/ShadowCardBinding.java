/*
 * Holds typed references for a shadowed card layout: the card's constraint container, a title, a
 * cover image, a shadow layout, two text lines and a separator. The constructor passes the binding
 * component, root and observed-field count to the superclass, then stores each view in its final
 * field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.premlive.base.view.wedgit.ShadowLayout;

public abstract class ShadowCardBinding extends ViewDataBinding {

  @NonNull
  public final QMUIConstraintLayout cardLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final QMUIRadiusImageView2 coverImage;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Typed as plain View, so only generic View methods such as setVisibility are available without
   * a cast.
   */
  @NonNull
  public final View separatorView;

  protected ShadowCardBinding(Object bindingComponent, View root, int localFieldCount,
      QMUIConstraintLayout cardLayout, TextView titleText, QMUIRadiusImageView2 coverImage,
      ShadowLayout shadowLayout, TextView primaryText, TextView secondaryText, View separatorView) {
    super(bindingComponent, root, localFieldCount);
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.shadowLayout = shadowLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.separatorView = separatorView;
  }
}
