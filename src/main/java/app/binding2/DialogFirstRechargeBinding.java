/*
 * View binding for a dialog layout whose root ConstraintLayout holds a pay button, a list and a
 * title text. inflate builds the view tree and hands it to bind. bind looks up each required child
 * by id and builds the binding only when all three are present. It keeps no dirty state and never
 * rebinds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.library.button.StereoButton;
import com.norvarix.premlive.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final StereoButton payButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  private DialogFirstRechargeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull StereoButton payButton, @NonNull RecyclerView listView, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.payButton = payButton;
    this.listView = listView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach false and added by hand when requested, so the
    // parent still supplies layout params when one is passed.
    View root = inflater.inflate(R.layout.app_dialog_first_dialog_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out of the block with id still naming the
    // view that was not found.
    missingId: {
      id = R.id.btnPay;
      StereoButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogFirstRechargeBinding((ConstraintLayout) rootView, payButton, listView,
          titleText);
    }
    // Resource name of the first missing id. For example, if the button is found but the list is
    // not, the list's id name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
