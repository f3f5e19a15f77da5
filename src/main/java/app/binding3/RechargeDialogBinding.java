/*
 * Binds the recharge-success dialog layout without data binding, giving typed access to its
 * confirm button, check mark, coin image, heading and coin count text. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by id and builds
 * the binding only when all five are found. A missing child ends in a NullPointerException naming
 * the absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnofen.library.button.StereoButton;
import com.norvarix.premlive.base.R;

public final class RechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StereoButton btnConfirm;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final ImageView mainCoin;

  @NonNull
  public final TextView textHead;

  @NonNull
  public final TextView tvCoinNum;

  private RechargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull StereoButton btnConfirm, @NonNull ImageView checkMark, @NonNull ImageView mainCoin,
      @NonNull TextView textHead, @NonNull TextView tvCoinNum) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkMark = checkMark;
    this.mainCoin = mainCoin;
    this.textHead = textHead;
    this.tvCoinNum = tvCoinNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView below lets the parent supply layout
    // params while keeping attachment optional; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_recharge_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id naming the first
    // view not found. Lookups run in field order, so that first missing view is the one reported.
    missingId: {
      id = R.id.btnConfirm;
      StereoButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.mainCoin;
      ImageView mainCoin = ViewBindings.findChildViewById(rootView, id);
      if (mainCoin == null) {
        break missingId;
      }

      id = R.id.textHead;
      TextView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      id = R.id.tvCoinNum;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      // The cast assumes the root itself is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RechargeDialogBinding((ConstraintLayout) rootView, btnConfirm, checkMark, mainCoin,
          textHead, tvCoinNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
