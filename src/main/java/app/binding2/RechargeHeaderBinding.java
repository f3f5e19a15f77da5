/*
 * View binding for a recharge header layout that uses no data binding: it finds six child views by
 * id and keeps them in public fields next to the ConstraintLayout root. inflate creates the layout
 * from layout_home_header_recharge and delegates to bind. bind either returns a fully populated
 * binding or throws when a required view is absent. Nothing is observed or rebound.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.R;
import com.norvarix.premlive.base.view.wedgit.FixWidthTextView;

public final class RechargeHeaderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FixWidthTextView countDownText;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final ImageView iconGift;

  @NonNull
  public final SeekBar leftTime;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final TextView recharge;

  private RechargeHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FixWidthTextView countDownText, @NonNull TextView discountTv,
      @NonNull ImageView iconGift, @NonNull SeekBar leftTime, @NonNull LinearLayout llDiscount,
      @NonNull TextView recharge) {
    this.rootLayout = rootLayout;
    this.countDownText = countDownText;
    this.discountTv = discountTv;
    this.iconGift = iconGift;
    this.leftTime = leftTime;
    this.llDiscount = llDiscount;
    this.recharge = recharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RechargeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand, so the returned root is the
    // layout's own root, not parent. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_header_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeHeaderBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it holds the id of the first view
    // that was not found.
    int id;
    // Any null lookup leaves this labeled block for the error path. The return inside runs only
    // when all six views are found.
    missingId: {
      id = R.id.countDownText;
      FixWidthTextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.discountTv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.iconGift;
      ImageView iconGift = ViewBindings.findChildViewById(rootView, id);
      if (iconGift == null) {
        break missingId;
      }

      id = R.id.leftTime;
      SeekBar leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of any other type fails with
      // ClassCastException.
      return new RechargeHeaderBinding((ConstraintLayout) rootView, countDownText, discountTv,
          iconGift, leftTime, llDiscount, recharge);
    }
    // Example: if countDownText is found but discountTv is not, id is R.id.discountTv, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
