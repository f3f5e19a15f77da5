/*
 * Declares the my-page screen's typed views and three model variables, and offers the static
 * inflate entry points that build a binding for the user_fragment_my_v2 layout. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, which inflates the layout and returns the
 * generated subclass for it. That subclass implements the three setters. Callers inflate first,
 * then set userInfo, backPackCount and goldNumbs in any order, and read views through the final
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel;
import com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel;
import com.norvarix.premlive.user.R;
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel;

/**
 * Base of the user_fragment_my_v2 binding: its views, in the order FragmentMyV2Binding passes
 * them, and the three variables (userInfo, backPackCount, goldNumbs).
 */
public abstract class UserMyFragmentBinding extends ViewDataBinding {
  /**
   * A Barrier helper from ConstraintLayout: it sits at the outermost edge of the views it
   * references and draws nothing. actionTopBarrier below is the same kind of helper.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier actionBarrier;

  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconTextTop;

  @NonNull
  public final androidx.constraintlayout.widget.Barrier actionTopBarrier;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView freeCardIcon;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconRecords;

  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconSetting;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView avatarShape;

  @NonNull
  public final android.widget.ImageView badgeImage;

  @NonNull
  public final android.widget.ImageView ivSettingRed;

  @NonNull
  public final android.view.View layoutDivider;

  @NonNull
  public final android.widget.LinearLayout layoutFollow;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.LinearLayout footerLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout profileLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout vipLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout goldLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout backpackLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * The binding of the included user id row, the same UserLayoutUserIdBinding class that the
   * detail page includes. It has its own viewModel variable, separate from this class's mUserInfo.
   */
  @NonNull
  public final UserLayoutUserIdBinding userIdLayout;

  @NonNull
  public final android.widget.TextView recordText;

  @NonNull
  public final android.widget.TextView settingText;

  @NonNull
  public final android.widget.ImageView signInIcon;

  @NonNull
  public final android.view.View separator;

  @NonNull
  public final android.widget.TextView signInText;

  /**
   * An SVGAImageView from the SVGA player library, which plays SVGA animation files.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaView;

  @NonNull
  public final com.norvarix.lib.library.refreshlayout.NewRefreshLayout refreshLayout;

  @NonNull
  public final com.garrilix.titlebar.SuperTitleBar titleBar;

  @NonNull
  public final android.widget.TextView followText;

  @NonNull
  public final android.widget.TextView fansText;

  @NonNull
  public final android.widget.TextView likesText;

  @NonNull
  public final android.widget.TextView visitorsText;

  @NonNull
  public final android.widget.TextView signText;

  @NonNull
  public final android.widget.ImageView verifyBadge;

  @Bindable
  protected UserUpDataInfoViewModel mUserInfo;

  @Bindable
  protected UserBackPackCountModel mBackPackCount;

  @Bindable
  protected GoldNumbsViewModel mGoldNumbs;

  /**
   * Views arrive by position in this exact order from the subclass, which casts them out of its
   * mapped array. Any layout change must keep this list, the fields and the subclass in step.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected UserMyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.Barrier actionBarrier
      , com.norvarix.lib.library.component.view.IconTextView iconTextTop
      , androidx.constraintlayout.widget.Barrier actionTopBarrier
      , android.widget.TextView titleText
      , android.widget.ImageView freeCardIcon
      , android.widget.TextView nameText
      , com.norvarix.lib.library.component.view.IconTextView iconRecords
      , com.norvarix.lib.library.component.view.IconTextView iconSetting
      , com.google.android.material.imageview.ShapeableImageView avatarShape
      , android.widget.ImageView badgeImage
      , android.widget.ImageView ivSettingRed
      , android.view.View layoutDivider
      , android.widget.LinearLayout layoutFollow
      , android.widget.LinearLayout contentLayout
      , android.widget.LinearLayout footerLayout
      , androidx.constraintlayout.widget.ConstraintLayout profileLayout
      , androidx.constraintlayout.widget.ConstraintLayout vipLayout
      , androidx.constraintlayout.widget.ConstraintLayout goldLayout
      , androidx.constraintlayout.widget.ConstraintLayout backpackLayout
      , androidx.constraintlayout.widget.ConstraintLayout rootLayout
      , UserLayoutUserIdBinding userIdLayout
      , android.widget.TextView recordText
      , android.widget.TextView settingText
      , android.widget.ImageView signInIcon
      , android.view.View separator
      , android.widget.TextView signInText
      , com.opensource.svgaplayer.SVGAImageView svgaView
      , com.norvarix.lib.library.refreshlayout.NewRefreshLayout refreshLayout
      , com.garrilix.titlebar.SuperTitleBar titleBar
      , android.widget.TextView followText
      , android.widget.TextView fansText
      , android.widget.TextView likesText
      , android.widget.TextView visitorsText
      , android.widget.TextView signText
      , android.widget.ImageView verifyBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarrier = actionBarrier;
    this.iconTextTop = iconTextTop;
    this.actionTopBarrier = actionTopBarrier;
    this.titleText = titleText;
    this.freeCardIcon = freeCardIcon;
    this.nameText = nameText;
    this.iconRecords = iconRecords;
    this.iconSetting = iconSetting;
    this.avatarShape = avatarShape;
    this.badgeImage = badgeImage;
    this.ivSettingRed = ivSettingRed;
    this.layoutDivider = layoutDivider;
    this.layoutFollow = layoutFollow;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.profileLayout = profileLayout;
    this.vipLayout = vipLayout;
    this.goldLayout = goldLayout;
    this.backpackLayout = backpackLayout;
    this.rootLayout = rootLayout;
    this.userIdLayout = userIdLayout;
    this.recordText = recordText;
    this.settingText = settingText;
    this.signInIcon = signInIcon;
    this.separator = separator;
    this.signInText = signInText;
    this.svgaView = svgaView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.followText = followText;
    this.fansText = fansText;
    this.likesText = likesText;
    this.visitorsText = visitorsText;
    this.signText = signText;
    this.verifyBadge = verifyBadge;
  }

  /**
   * The subclass implements the three setters. Each stores the given model, null included, in the
   * matching protected field that the getters return.
   */
  public abstract void setUserInfo(@Nullable UserUpDataInfoViewModel userInfo);

  @Nullable
  public UserUpDataInfoViewModel getUserInfo() {
    return mUserInfo;
  }

  public abstract void setBackPackCount(@Nullable UserBackPackCountModel backPackCount);

  @Nullable
  public UserBackPackCountModel getBackPackCount() {
    return mBackPackCount;
  }

  public abstract void setGoldNumbs(@Nullable GoldNumbsViewModel goldNumbs);

  @Nullable
  public GoldNumbsViewModel getGoldNumbs() {
    return mGoldNumbs;
  }

  @NonNull
  public static UserMyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless the app
    // registered one. It goes through the deprecated overload below, so the view is inflated with
    // no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, it supplies the root view's layout params. With attachToRoot true,
    // the view is also added to root, as LayoutInflater does.
    return ViewDataBinding.<UserMyFragmentBinding>inflateInternal(inflater, R.layout.user_fragment_my_v2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Takes the component as a plain Object and passes it through unchanged. With a null parent
    // and false, the root view gets no layout params from a parent.
    return ViewDataBinding.<UserMyFragmentBinding>inflateInternal(inflater, R.layout.user_fragment_my_v2, null, false, component);
  }
}
