/*
 * Abstract binding base for a screen with a title bar, a refresh layout and a list. It stores the
 * three views a subclass passes in and forwards the component, root and local field count to
 * ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.refreshlayout.NewRefreshLayout;
import com.garrilix.titlebar.SuperTitleBar;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NewRefreshLayout refreshLayout;

  @NonNull
  public final SuperTitleBar titleBar;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, NewRefreshLayout refreshLayout, SuperTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }
}
