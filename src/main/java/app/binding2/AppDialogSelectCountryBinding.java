/*
 * Abstract data-binding base that gives callers direct, typed access to seven views of one layout:
 * a text view, two constraint containers, an icon text view, an edit field, a recycler list and a
 * frame. The constructor forwards the binding component, root and local-field count to
 * ViewDataBinding and then stores each view in a final public field, so nothing is looked up after
 * construction.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppDialogSelectCountryBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.TextView titleView;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView backIcon;
  @NonNull
  public final com.norvarix.premlive.base.view.wedgit.MonitorEditText inputEdit;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerList;
  @NonNull
  public final android.widget.FrameLayout emptyContainer;

  /**
   * Arguments are stored by position, so the two ConstraintLayout parameters must be passed in
   * declared order or contentLayout and bottomLayout silently swap.
   */
  protected AppDialogSelectCountryBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView titleView, androidx.constraintlayout.widget.ConstraintLayout contentLayout
      , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
      , com.norvarix.lib.library.component.view.IconTextView backIcon, com.norvarix.premlive.base.view.wedgit.MonitorEditText inputEdit
      , androidx.recyclerview.widget.RecyclerView recyclerList, android.widget.FrameLayout emptyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.backIcon = backIcon;
    this.inputEdit = inputEdit;
    this.recyclerList = recyclerList;
    this.emptyContainer = emptyContainer;
  }
}
