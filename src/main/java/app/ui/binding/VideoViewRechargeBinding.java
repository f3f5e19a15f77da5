/*
 * Binds the video_view_recharge layout: a ConstraintLayout root holding four plain View fields,
 * three ConstraintLayout sections and two TextViews. inflate creates the layout and passes the
 * root to bind, and bind can also be applied to an existing tree. bind resolves nine required
 * children in field order and then either builds the binding or throws, naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.video.R;

public final class VideoViewRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, like the three fields after it, so callers that need a subclass must cast
   * it themselves; the lookup accepts any view with this id.
   */
  @NonNull
  public final View imgBg;

  @NonNull
  public final View imgBg2;

  @NonNull
  public final View imgLight;

  @NonNull
  public final View imgLight2;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutFirstRecharge;

  @NonNull
  public final ConstraintLayout layoutRechargeEntrance;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCountDown;

  private VideoViewRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull View imgBg,
      @NonNull View imgBg2, @NonNull View imgLight, @NonNull View imgLight2,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutFirstRecharge,
      @NonNull ConstraintLayout layoutRechargeEntrance, @NonNull TextView tvConfirm,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgBg2 = imgBg2;
    this.imgLight = imgLight;
    this.imgLight2 = imgLight2;
    this.layoutContent = layoutContent;
    this.layoutFirstRecharge = layoutFirstRecharge;
    this.layoutRechargeEntrance = layoutRechargeEntrance;
    this.tvConfirm = tvConfirm;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than parent.
    // Attaching follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.video_view_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewRechargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nine lookups run in field order, and the first null breaks out with id still set. For
    // example, if layoutContent is absent, lookups stop there and the three later children are
    // never looked up.
    missingId: {
      id = R.id.imgBg;
      View imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imgBg2;
      View imgBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBg2 == null) {
        break missingId;
      }

      id = R.id.imgLight;
      View imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.imgLight2;
      View imgLight2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLight2 == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutFirstRecharge;
      ConstraintLayout layoutFirstRecharge = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstRecharge == null) {
        break missingId;
      }

      id = R.id.layoutRechargeEntrance;
      ConstraintLayout layoutRechargeEntrance = ViewBindings.findChildViewById(rootView, id);
      if (layoutRechargeEntrance == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and runs only after all nine children have been
      // found.
      return new VideoViewRechargeBinding((ConstraintLayout) rootView, imgBg, imgBg2, imgLight,
          imgLight2, layoutContent, layoutFirstRecharge, layoutRechargeEntrance, tvConfirm,
          tvCountDown);
    }
    // getResourceName gives the package:type/name form, so the message names the missing view by
    // its resource name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
