/*
 * Abstract data-binding base for a paged screen holding a ViewPager, a MagicIndicator, a title
 * text, a LinearLayout container and a FrameLayout container. The protected constructor passes the
 * binding component, root and local field count up to ViewDataBinding, then stores each view in a
 * public final field. It does not connect the indicator to the pager; that is left to callers.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norvarix.premlive.base.view.magicindicator.MagicIndicator;

public abstract class ViewPagerIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView titleText;

  protected ViewPagerIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager, MagicIndicator magicIndicator, LinearLayout container,
      FrameLayout frameContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.magicIndicator = magicIndicator;
    this.container = container;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
  }
}
