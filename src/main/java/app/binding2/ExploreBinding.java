/*
 * Abstract base binding for a layout with an avatar, an icon text, title and subtitle texts, a
 * container, an indicator view and a ViewPager2. A concrete subclass resolves the seven views and
 * passes them to the constructor. The constructor stores each one in a public final field that
 * callers use directly.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.ui.explore.ExploreIndicatorView;

public abstract class ExploreBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ExploreIndicatorView indicatorView;

  @NonNull
  public final IconTextView iconText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Views are stored as given. titleText and subtitleText share the TextView type, so they are
   * told apart only by their position here.
   */
  protected ExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage, LinearLayout container, TextView titleText,
      ExploreIndicatorView indicatorView, IconTextView iconText, TextView subtitleText,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.container = container;
    this.titleText = titleText;
    this.indicatorView = indicatorView;
    this.iconText = iconText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }
}
