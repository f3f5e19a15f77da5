/*
 * Holds typed references for a pull-to-refresh list: a title bar included as its own
 * LottieBinding, a RecyclerView and a CustomSwipeRefreshLayout. The constructor forwards to the
 * superclass and stores all three.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layout.LottieBinding;

import com.norvarix.premlive.base.view.wedgit.CustomSwipeRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

  /**
   * An included layout's binding, so the title bar's views are reached through this object.
   */
  @NonNull
  public final LottieBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefresh;

  protected RefreshRecyclerBinding(Object bindingComponent, View root, int localFieldCount,
      LottieBinding titleBar, RecyclerView recyclerView, CustomSwipeRefreshLayout swipeRefresh) {
    super(bindingComponent, root, localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
