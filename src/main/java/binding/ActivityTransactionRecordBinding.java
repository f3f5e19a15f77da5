/*
 * Keeps the transaction record screen's title bar and list as final fields, named with fully
 * qualified types instead of imports. The constructor stores them after the parent has the
 * component, root and observed-field count; nothing here reads or changes them.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for app_activity_transaction_record. A subclass locates and casts each view and passes them in this
 * parameter order.
 */
public abstract class ActivityTransactionRecordBinding extends ViewDataBinding {
  @NonNull
  public final com.garrilix.titlebar.SuperTitleBar titleBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected ActivityTransactionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garrilix.titlebar.SuperTitleBar titleBar,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }
}
