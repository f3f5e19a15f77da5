/*
 * Binds the reward-item layout with view binding: inflate turns the layout resource into views,
 * and bind looks up three children by id and builds a binding whose root is a ConstraintLayout.
 * The root is also exposed as rewardLayout, so both names refer to the same object. bind fails
 * fast with a NullPointerException that names the first child id it cannot find.
 */
package app.binding2;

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

import com.opensource.svgaplayer.SVGAImageView;
import com.norvarix.premlive.R;

public final class SignInRewardItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  // views
  @NonNull
  public final ImageView imgReward;
  @NonNull
  public final ConstraintLayout rewardLayout;
  @NonNull
  public final SVGAImageView svgaView;
  @NonNull
  public final TextView numberText;

  private SignInRewardItemBinding(@NonNull ConstraintLayout _root, @NonNull ImageView imgReward
      , @NonNull ConstraintLayout rewardLayout, @NonNull SVGAImageView svgaView, @NonNull TextView numberText) {
    this.root = _root;
    this.imgReward = imgReward;
    this.rewardLayout = rewardLayout;
    this.svgaView = svgaView;
    this.numberText = numberText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SignInRewardItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static SignInRewardItemBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attach false still lets a non-null root supply layout params; the view is
    // added afterwards, and attachToRoot set to true requires a non-null root.
    View view =layoutInflater.inflate(R.layout.app_item_sign_in_reward, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SignInRewardItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.imgReward;
      ImageView imgReward = ViewBindings.findChildViewById(rootView, id);
      if (imgReward == null) {
        break missingId;
      }

      // The root is reused as rewardLayout; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rewardLayout = (ConstraintLayout) rootView;

      id = R.id.svga;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      return new SignInRewardItemBinding((ConstraintLayout) rootView, imgReward, rewardLayout, svgaView, numberText);
    }
    // id holds whichever lookup failed first, checked in the order imgReward, svga, tvNum.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
