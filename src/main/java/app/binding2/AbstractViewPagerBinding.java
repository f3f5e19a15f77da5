/*
 * Stores the views of a layout built around a ScrollDisableViewPager, a TabLayout, an SVGAView, a
 * discount label and a Group. A concrete binding fills all of them in one constructor call, after
 * ViewDataBinding's own setup runs.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.svga.SVGAView;
import com.norvarix.premlive.base.view.wedgit.TabLayout;
import com.norvarix.premlive.view.wedgit.ScrollDisableViewPager;

public abstract class AbstractViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final SVGAView svga;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final ScrollDisableViewPager viewPager;

  /**
   * Despite its name, the rootLayout parameter holds a child view. ActivityMainBinding passes its
   * R.id.entranceFirstRecharge view (slot 3) here and keeps the real root in its own field.
   */
  protected AbstractViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Group group, SVGAView svga, TabLayout tabLayout, TextView tvDiscount,
      ScrollDisableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.group = group;
    this.svga = svga;
    this.tabLayout = tabLayout;
    this.tvDiscount = tvDiscount;
    this.viewPager = viewPager;
  }
}
