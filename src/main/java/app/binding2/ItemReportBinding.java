/*
 * Binds a one-view item layout whose root TextView becomes the superclass field tvName; with no
 * variables or expressions, a rebind pass only resets the dirty flags to zero.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemReportBinding extends databinding.AppItemReportBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray sViewsWithIds;

  // Invalidate flag for dirty checking
  private long dirtyFlags = -1;

  public ItemReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 1: the root TextView at index 0 is the only tracked view, and it is passed to the
    // superclass as tvName.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, sViewsWithIds));
  }

  private ItemReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
        );
    // Clears the mapping tag on the root TextView.
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a pending bit so hasPendingBindings reports true until the next pass clears it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is reported as accepted though nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never cause a rebind.
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
  static {
        includes = null;
        // With no id table, mapBindings collects only the tagged root.
        sViewsWithIds = null;
  }
}
