/*
 * Abstract binding for a price listing layout: a name, a rounded container, an icon, an info
 * column, current and old price texts, a price-off tag, a nested item list, and a bottom area with
 * buy, tip and extra texts. The constructor forwards the component, root and observed-field count
 * to ViewDataBinding. It then stores each view unchanged in a public final field.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.base.pay.view.PriceOffTag;
import com.norvarix.premlive.base.view.wedgit.RoundConstraintLayout;

public abstract class PriceListBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundConstraintLayout roundLayout;

  /**
   * ConstraintLayout helper that positions views against the far edge of a group of views; it
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final PriceOffTag priceOffTag;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView extraText;

  /**
   * Arguments are positional, so a subclass must pass the views in exactly this order; swapping
   * two TextViews would still compile but would bind the wrong text.
   */
  protected PriceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, RoundConstraintLayout roundLayout, Barrier barrier, ImageView iconImage,
      LinearLayout infoLayout, View divider, TextView priceText, TextView oldPriceText,
      PriceOffTag priceOffTag, RecyclerView itemList, FrameLayout bottomFrame, TextView buyText,
      TextView tipText, TextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.roundLayout = roundLayout;
    this.barrier = barrier;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
    this.divider = divider;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.priceOffTag = priceOffTag;
    this.itemList = itemList;
    this.bottomFrame = bottomFrame;
    this.buyText = buyText;
    this.tipText = tipText;
    this.extraText = extraText;
  }
}
