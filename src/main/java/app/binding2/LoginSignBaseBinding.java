/*
 * Abstract data binding base that exposes a ConstraintLayout container and a ViewPager2 as public
 * final fields. A concrete subclass passes both to the protected constructor along with the count
 * of observable fields it tracks.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class LoginSignBaseBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected LoginSignBaseBinding(Object component, View root, int localFieldCount,
      ConstraintLayout rootLayout, ViewPager2 viewPager) {
    super(component, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

}
