/*
 * View binding for a dialog layout rooted in a ConstraintLayout with a tip text, a continue text,
 * a coin icon and a coin text. bind looks up the four children by id in order. It returns a
 * binding only if all four are present; otherwise it throws with the name of the first missing id.
 * There is no inflate helper, so callers bind a view they inflated themselves.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvarix.premlive.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView coinTips;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final ImageView myCoinIcon;

  @NonNull
  public final TextView myCoinTv;

  private RechargeDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView coinTips,
      @NonNull TextView continueTv, @NonNull ImageView myCoinIcon, @NonNull TextView myCoinTv) {
    this.rootLayout = rootLayout;
    this.coinTips = coinTips;
    this.continueTv = continueTv;
    this.myCoinIcon = myCoinIcon;
    this.myCoinTv = myCoinTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RechargeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that the failure path can report whichever id was tried
      // last.
      id = R.id.coinTips;
      TextView coinTips = ViewBindings.findChildViewById(rootView, id);
      if (coinTips == null) {
        break missingId;
      }

      id = R.id.continueTv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      // The myCoinIcon field is read from the view with id myCoinText, which must be an ImageView.
      id = R.id.myCoinText;
      ImageView myCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (myCoinIcon == null) {
        break missingId;
      }

      id = R.id.myCoinTv;
      TextView myCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (myCoinTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new RechargeDialogBinding((ConstraintLayout) rootView, coinTips, continueTv,
          myCoinIcon, myCoinTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name. For example, a missing continueTv
    // view reports that id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
