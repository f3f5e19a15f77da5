/*
 * View-binding holder for the sign-in dialog layout: inflate loads the layout, and bind resolves
 * twenty-three child views by id in field order, plus the root itself, into one object. A labeled
 * block lets any failed lookup jump to one error path, which throws a NullPointerException naming
 * the first missing id. The root is exposed both through getRoot and as the layoutRoot field, and
 * both refer to the same FrameLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnofen.library.button.StereoButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.view.wedgit.GradientTextView;
import com.norvarix.premlive.base.view.wedgit.SwitchButton;

/**
 * Implements ViewBinding, whose only required method is getRoot; all other members are static
 * factories and final view fields.
 */
public final class SignInDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StereoButton btnConfirm;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imgRewardGot;

  @NonNull
  public final ImageView imgRewardTomorrow;

  @NonNull
  public final ConstraintLayout layoutBg;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutNotify;

  @NonNull
  public final LinearLayout layoutRewardGot;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTomorrow;

  @NonNull
  public final RecyclerView listReward;

  @NonNull
  public final RecyclerView listSignIn;

  @NonNull
  public final SVGAImageView svgaSignInsuccess;

  @NonNull
  public final SwitchButton switchNotify;

  @NonNull
  public final TextView tagTomorrow;

  @NonNull
  public final IconTextView tvClose;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvRewardGot;

  @NonNull
  public final TextView tvRewardTitle;

  @NonNull
  public final TextView tvRewardTomorrow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTomorrowTitle;

  @NonNull
  public final TextView tvTotalReward;

  @NonNull
  public final GradientTextView tvVipTips;

  /**
   * Private so instances come only from bind, which has already found every argument; layoutRoot
   * and rootView arrive as the same object.
   */
  private SignInDialogBinding(@NonNull FrameLayout rootView, @NonNull StereoButton btnConfirm,
      @NonNull ImageView imageTop, @NonNull ImageView imgRewardGot,
      @NonNull ImageView imgRewardTomorrow, @NonNull ConstraintLayout layoutBg,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutNotify,
      @NonNull LinearLayout layoutRewardGot, @NonNull FrameLayout layoutRoot,
      @NonNull LinearLayout layoutTomorrow, @NonNull RecyclerView listReward,
      @NonNull RecyclerView listSignIn, @NonNull SVGAImageView svgaSignInsuccess,
      @NonNull SwitchButton switchNotify, @NonNull TextView tagTomorrow,
      @NonNull IconTextView tvClose, @NonNull TextView tvNotify, @NonNull TextView tvRewardGot,
      @NonNull TextView tvRewardTitle, @NonNull TextView tvRewardTomorrow,
      @NonNull TextView tvTitle, @NonNull TextView tvTomorrowTitle,
      @NonNull TextView tvTotalReward, @NonNull GradientTextView tvVipTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.imageTop = imageTop;
    this.imgRewardGot = imgRewardGot;
    this.imgRewardTomorrow = imgRewardTomorrow;
    this.layoutBg = layoutBg;
    this.layoutContent = layoutContent;
    this.layoutNotify = layoutNotify;
    this.layoutRewardGot = layoutRewardGot;
    this.layoutRoot = layoutRoot;
    this.layoutTomorrow = layoutTomorrow;
    this.listReward = listReward;
    this.listSignIn = listSignIn;
    this.svgaSignInsuccess = svgaSignInsuccess;
    this.switchNotify = switchNotify;
    this.tagTomorrow = tagTomorrow;
    this.tvClose = tvClose;
    this.tvNotify = tvNotify;
    this.tvRewardGot = tvRewardGot;
    this.tvRewardTitle = tvRewardTitle;
    this.tvRewardTomorrow = tvRewardTomorrow;
    this.tvTitle = tvTitle;
    this.tvTomorrowTitle = tvTomorrowTitle;
    this.tvTotalReward = tvTotalReward;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the parent only supplies layout params. Attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_dialog_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static SignInDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    // A break exits this block before the constructor runs. Lookups go in field order, so if
    // tvClose and tvTitle are both absent, the error names tvClose and tvTitle is never searched.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById searches below the root and returns null when no descendant has the id,
      // which is what each null check catches.
      StereoButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.imageTop;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.imgRewardGot;
      ImageView imgRewardGot = ViewBindings.findChildViewById(rootView, id);
      if (imgRewardGot == null) {
        break missingId;
      }

      id = R.id.imgRewardTomorrow;
      ImageView imgRewardTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRewardTomorrow == null) {
        break missingId;
      }

      id = R.id.layoutBg;
      ConstraintLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutNotify;
      ConstraintLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layoutRewardGot;
      LinearLayout layoutRewardGot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardGot == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root, so the root view is taken
      // directly. If bind gets a root that is not a FrameLayout, this cast throws
      // ClassCastException before any later lookup runs.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.layoutTomorrow;
      LinearLayout layoutTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTomorrow == null) {
        break missingId;
      }

      id = R.id.listReward;
      RecyclerView listReward = ViewBindings.findChildViewById(rootView, id);
      if (listReward == null) {
        break missingId;
      }

      id = R.id.listSignIn;
      RecyclerView listSignIn = ViewBindings.findChildViewById(rootView, id);
      if (listSignIn == null) {
        break missingId;
      }

      id = R.id.svgaSignInsuccess;
      SVGAImageView svgaSignInsuccess = ViewBindings.findChildViewById(rootView, id);
      if (svgaSignInsuccess == null) {
        break missingId;
      }

      id = R.id.switchNotify;
      // The generic return is cast to SwitchButton at this assignment, so a view of another class
      // with this id throws ClassCastException instead of being treated as missing.
      SwitchButton switchNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchNotify == null) {
        break missingId;
      }

      id = R.id.tagTomorrow;
      TextView tagTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tagTomorrow == null) {
        break missingId;
      }

      id = R.id.tvClose;
      IconTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tvRewardGot;
      TextView tvRewardGot = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardGot == null) {
        break missingId;
      }

      id = R.id.tvRewardTitle;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      id = R.id.tvRewardTomorrow;
      TextView tvRewardTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTomorrow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTomorrowTitle;
      TextView tvTomorrowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalReward;
      TextView tvTotalReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReward == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the constructor means all twenty-three searches
      // found a view.
      id = R.id.tvVipTips;
      GradientTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as layoutRoot, so both
      // fields refer to one view.
      return new SignInDialogBinding((FrameLayout) rootView, btnConfirm, imageTop, imgRewardGot,
          imgRewardTomorrow, layoutBg, layoutContent, layoutNotify, layoutRewardGot, layoutRoot,
          layoutTomorrow, listReward, listSignIn, svgaSignInsuccess, switchNotify, tagTomorrow,
          tvClose, tvNotify, tvRewardGot, tvRewardTitle, tvRewardTomorrow, tvTitle,
          tvTomorrowTitle, tvTotalReward, tvVipTips);
    }
    // Runs only after a break; getResourceName gives the package:type/name form of the id, ending
    // in id/tvClose in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
