/*
 * Abstract holder for the views of a layout with an avatar image, a title bar and four text views.
 * A subclass constructor passes the views it found along with the binding component, root and
 * observable field count; the last three go straight to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrilix.titlebar.SuperTitleBar;

public abstract class HeadImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final SuperTitleBar titleBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; each
   * view reference is fixed here once.
   */
  protected HeadImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, SuperTitleBar titleBar, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.titleBar = titleBar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }
}
