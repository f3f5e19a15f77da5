/*
 * Binds view_user_info_video, whose ConstraintLayout root also serves as the userInfoLayout field,
 * along with four required children. inflate creates the layout and passes the root to bind. bind
 * casts the root once, looks up the children in order, and then builds the binding or throws,
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.video.R;
import com.norvarix.premlive.video.view.custom.PriceTextView;

public final class UserInfoVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by a child lookup, so it can never be the view named in the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final LinearLayoutCompat layoutPrice;

  @NonNull
  public final PriceTextView priceTv;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserName;

  private UserInfoVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout userInfoLayout,
      @NonNull LinearLayoutCompat layoutPrice, @NonNull PriceTextView priceTv,
      @NonNull TextView tvType, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.userInfoLayout = userInfoLayout;
    this.layoutPrice = layoutPrice;
    this.priceTv = priceTv;
    this.tvType = tvType;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root, not the parent, is returned, while the parent
    // still supplies layout parameters. A null parent with attachToParent true throws when the
    // root is added.
    View root = inflater.inflate(R.layout.view_user_info_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoVideoBinding bind(@NonNull View rootView) {
    // The root layout is exposed both as the root and as its own field.
    ConstraintLayout userInfoLayout = (ConstraintLayout) rootView;
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with a
    // ClassCastException even if every child exists. Inside this block, the first child missing in
    // the order layoutPrice, price_tv, tvType, tv_user_name is the one reported.
    missingId: {
      id = R.id.layoutPrice;
      LinearLayoutCompat layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.price_tv;
      PriceTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new UserInfoVideoBinding(userInfoLayout, userInfoLayout, layoutPrice, priceTv,
          tvType, tvUserName);
    }
    // Reached only through a break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
