/*
 * View-binding holder for the home fragment layout: inflate loads the layout, and bind resolves
 * each required child by id into one object whose final fields hold the views, including two
 * nested bindings for included layouts. Lookups run in field order inside a labeled block. The
 * first lookup that finds nothing jumps to a single error path that names the missing id. An
 * instance is built once and tied to the one root it was bound from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.lib.library.adapter.RtlViewPager;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.view.vap.VapUrlView;
import com.norvarix.premlive.base.view.wedgit.GradientTextView;


public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgUserView;

  @NonNull
  public final GradientTextView callForTab;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final GradientTextView followingTab;

  @NonNull
  public final RtlViewPager homeViewPager;

  @NonNull
  public final ImageView imgSignIn;

  /**
   * Wraps the included hot-today layout in its own binding, so its inner views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final HotTodayBinding layoutHotToday;

  @NonNull
  public final PunishTipBinding layoutPunish;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final VapUrlView randomMatchVap;

  @NonNull
  public final TextView tvFreeTimes;

  @NonNull
  public final ConstraintLayout userBottomLayout;

  @NonNull
  public final TextView userRandomMatch;

  @NonNull
  public final TextView userTitle;

  private HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull View bgUserView,
      @NonNull GradientTextView callForTab, @NonNull ConstraintLayout clRoot,
      @NonNull GradientTextView followingTab, @NonNull RtlViewPager homeViewPager,
      @NonNull ImageView imgSignIn, @NonNull HotTodayBinding layoutHotToday,
      @NonNull PunishTipBinding layoutPunish,
      @NonNull ConstraintLayout layoutTitle, @NonNull VapUrlView randomMatchVap,
      @NonNull TextView tvFreeTimes, @NonNull ConstraintLayout userBottomLayout,
      @NonNull TextView userRandomMatch, @NonNull TextView userTitle) {
    this.rootView = rootView;
    this.bgUserView = bgUserView;
    this.callForTab = callForTab;
    this.clRoot = clRoot;
    this.followingTab = followingTab;
    this.homeViewPager = homeViewPager;
    this.imgSignIn = imgSignIn;
    this.layoutHotToday = layoutHotToday;
    this.layoutPunish = layoutPunish;
    this.layoutTitle = layoutTitle;
    this.randomMatchVap = randomMatchVap;
    this.tvFreeTimes = tvFreeTimes;
    this.userBottomLayout = userBottomLayout;
    this.userRandomMatch = userRandomMatch;
    this.userTitle = userTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and attaching
    // is done by addView below, so the parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.app_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every break leaves this block and skips the constructor. For example, if clRoot and
    // tvFreeTimes are both absent, the break fires at clRoot, the third lookup, and tvFreeTimes is
    // never searched.
    missingId: {
      id = R.id.bgUserView;
      View bgUserView = ViewBindings.findChildViewById(rootView, id);
      if (bgUserView == null) {
        break missingId;
      }

      id = R.id.callForTab;
      GradientTextView callForTab = ViewBindings.findChildViewById(rootView, id);
      if (callForTab == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.followingTab;
      GradientTextView followingTab = ViewBindings.findChildViewById(rootView, id);
      if (followingTab == null) {
        break missingId;
      }

      id = R.id.homeViewPager;
      RtlViewPager homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.imgSignIn;
      ImageView imgSignIn = ViewBindings.findChildViewById(rootView, id);
      if (imgSignIn == null) {
        break missingId;
      }

      id = R.id.layout_hot_today;
      View layoutHotToday = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotToday == null) {
        break missingId;
      }
      // Only the include's root id is checked here; the views inside it are resolved by
      // HotTodayBinding.bind.
      HotTodayBinding binding_layoutHotToday = HotTodayBinding.bind(layoutHotToday);

      id = R.id.layoutPunish;
      View layoutPunish = ViewBindings.findChildViewById(rootView, id);
      if (layoutPunish == null) {
        break missingId;
      }
      // As with the hot-today include, a view missing inside the punish layout fails inside
      // PunishTipBinding.bind.
      PunishTipBinding binding_layoutPunish = PunishTipBinding.bind(layoutPunish);

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.randomMatchVap;
      VapUrlView randomMatchVap = ViewBindings.findChildViewById(rootView, id);
      if (randomMatchVap == null) {
        break missingId;
      }

      id = R.id.tvFreeTimes;
      TextView tvFreeTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimes == null) {
        break missingId;
      }

      id = R.id.userBottomLayout;
      ConstraintLayout userBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (userBottomLayout == null) {
        break missingId;
      }

      id = R.id.userRandomMatch;
      TextView userRandomMatch = ViewBindings.findChildViewById(rootView, id);
      if (userRandomMatch == null) {
        break missingId;
      }

      id = R.id.userTitle;
      TextView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; passing any other view to bind ends in
      // a ClassCastException here, after all lookups have succeeded.
      return new HomeFragmentBinding((FrameLayout) rootView, bgUserView, callForTab, clRoot,
          followingTab, homeViewPager, imgSignIn, binding_layoutHotToday, binding_layoutPunish,
          layoutTitle, randomMatchVap, tvFreeTimes, userBottomLayout, userRandomMatch, userTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // id/clRoot in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
