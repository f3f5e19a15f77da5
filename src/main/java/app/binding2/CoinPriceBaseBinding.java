/*
 * Abstract base for a coin price item layout with thirteen views: the coin image and counts, the
 * price and discount texts, a countdown row, a tag text, a price-off tag and an animation view. A
 * concrete binding such as ItemRechargeDialogBinding maps its layout's views by id, casts each one
 * and passes it to this constructor. The constructor only stores each view in a public final
 * field.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.norvarix.premlive.base.pay.view.PriceOffTag;
import com.norvarix.premlive.base.view.wedgit.FixWidthTextView;

public abstract class CoinPriceBaseBinding extends ViewDataBinding {
  @NonNull
  public final FixWidthTextView countDownLeft;

  @NonNull
  public final TextView dollar;

  @NonNull
  public final TextView giveGoldCoinNum;

  @NonNull
  public final TextView goldCoinNum;

  @NonNull
  public final ImageView imgCoin;

  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final LinearLayout layoutPrice;

  /**
   * ItemRechargeDialogBinding fills this from the view with id left.
   */
  @NonNull
  public final TextView leftText;

  @NonNull
  public final LinearLayout llCountDown;

  /**
   * ItemRechargeDialogBinding fills this from the view with id priceOffTv.
   */
  @NonNull
  public final PriceOffTag priceOffTag;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvTag;

  /**
   * Parameters are in alphabetical order by field name, not layout order, so a subclass must cast
   * each slot to the matching position. Many arguments are TextView, so a swap still compiles but
   * wires the wrong view.
   */
  protected CoinPriceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FixWidthTextView countDownLeft, TextView dollar, TextView giveGoldCoinNum,
      TextView goldCoinNum, ImageView imgCoin, FrameLayout itemLayout, LinearLayout layoutPrice,
      TextView leftText, LinearLayout llCountDown, PriceOffTag priceOffTag, SVGAImageView svga,
      TextView tvDiscount, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownLeft = countDownLeft;
    this.dollar = dollar;
    this.giveGoldCoinNum = giveGoldCoinNum;
    this.goldCoinNum = goldCoinNum;
    this.imgCoin = imgCoin;
    this.itemLayout = itemLayout;
    this.layoutPrice = layoutPrice;
    this.leftText = leftText;
    this.llCountDown = llCountDown;
    this.priceOffTag = priceOffTag;
    this.svga = svga;
    this.tvDiscount = tvDiscount;
    this.tvTag = tvTag;
  }
}
