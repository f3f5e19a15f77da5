/*
 * Stores the loading layout's animation view and root LinearLayout as final fields, which a
 * subclass supplies at construction; nothing here starts, stops or changes them, so the owner
 * drives the animation.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.LocalResLottieView;

/**
 * Base binding for include_layout_loading: the root LinearLayout and its animation view.
 */
public abstract class LottieBinding extends ViewDataBinding {

  @NonNull
  public final LocalResLottieView animationView;

  @NonNull
  public final LinearLayout rootLayout;

  protected LottieBinding(Object bindingComponent, View root, int localFieldCount,
      LocalResLottieView animationView, LinearLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.animationView = animationView;
    this.rootLayout = rootLayout;
  }
}
