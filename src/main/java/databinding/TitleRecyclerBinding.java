/*
 * Abstract holder for a layout with a title bar, a title text and a RecyclerView; subclasses pass
 * in the found views, which stay fixed.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.titlebar.SuperTitleBar;

public abstract class TitleRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SuperTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * The first three arguments go straight to ViewDataBinding; the views are stored as passed.
   */
  protected TitleRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SuperTitleBar titleBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }
}
