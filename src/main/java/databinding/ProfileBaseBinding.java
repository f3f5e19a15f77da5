/*
 * Abstract holder for the views of a layout with a card, a circular progress view, a resizable
 * surface view, a title bar and three text views. A subclass constructor passes the views it found
 * along with the binding component, root and observable field count, and each view reference is
 * fixed once set.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.ResizeAbleSurfaceView;
import com.norvarix.premlive.base.view.wedgit.GradientCircularProgressView;
import com.garrilix.titlebar.SuperTitleBar;

public abstract class ProfileBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final GradientCircularProgressView progressView;

  @NonNull
  public final ResizeAbleSurfaceView surfaceView;

  @NonNull
  public final SuperTitleBar titleBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it for the number of observable fields
   * the subclass tracks; the views are stored exactly as passed.
   */
  protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, GradientCircularProgressView progressView,
      ResizeAbleSurfaceView surfaceView, SuperTitleBar titleBar, TextView textView1,
      TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.progressView = progressView;
    this.surfaceView = surfaceView;
    this.titleBar = titleBar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }
}
