/*
 * Binds the views of the view_blance_not_enough layout to typed public fields so callers can use
 * them without repeated lookups. Callers either call inflate, which creates the layout and hands
 * its root to bind, or call bind directly on a view tree they already hold. bind looks up eight
 * required children in a fixed order and then either builds the binding or throws, naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.base.pay.view.PriceOffTag;
import com.norvarix.premlive.video.R;

public final class BalanceNotEnoughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView discountPriceTv;

  @NonNull
  public final TextView goldCoinNum;

  @NonNull
  public final ImageView imgCoin;

  /**
   * A ConstraintLayout helper rather than a container: it holds no children itself, and its
   * visibility is applied to the views it references.
   */
  @NonNull
  public final Group layoutRecharge;

  @NonNull
  public final PriceOffTag priceOffTag;

  @NonNull
  public final ConstraintLayout topOnLayout;

  private BalanceNotEnoughBinding(@NonNull FrameLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView countDownTv, @NonNull TextView discountPriceTv,
      @NonNull TextView goldCoinNum, @NonNull ImageView imgCoin, @NonNull Group layoutRecharge,
      @NonNull PriceOffTag priceOffTag, @NonNull ConstraintLayout topOnLayout) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.countDownTv = countDownTv;
    this.discountPriceTv = discountPriceTv;
    this.goldCoinNum = goldCoinNum;
    this.imgCoin = imgCoin;
    this.layoutRecharge = layoutRecharge;
    this.priceOffTag = priceOffTag;
    this.topOnLayout = topOnLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself rather than the parent,
    // while the parent still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_blance_not_enough, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null whenever attachToParent is true,
      // or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceNotEnoughBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the constructor, leaving id set
    // to the failing id. Only the first absent view in this order is reported: if both countDownTv
    // and img_coin are absent, the message names countDownTv.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.countDownTv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.discount_price_tv;
      TextView discountPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceTv == null) {
        break missingId;
      }

      id = R.id.goldCoinNum;
      TextView goldCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinNum == null) {
        break missingId;
      }

      id = R.id.img_coin;
      ImageView imgCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin == null) {
        break missingId;
      }

      id = R.id.layoutRecharge;
      Group layoutRecharge = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecharge == null) {
        break missingId;
      }

      id = R.id.priceOffTv;
      PriceOffTag priceOffTag = ViewBindings.findChildViewById(rootView, id);
      if (priceOffTag == null) {
        break missingId;
      }

      id = R.id.top_on_tv;
      ConstraintLayout topOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (topOnLayout == null) {
        break missingId;
      }

      return new BalanceNotEnoughBinding((FrameLayout) rootView, contentTv, countDownTv,
          discountPriceTv, goldCoinNum, imgCoin, layoutRecharge, priceOffTag, topOnLayout);
    }
    // Turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
