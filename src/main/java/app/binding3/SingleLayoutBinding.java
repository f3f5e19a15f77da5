/*
 * Concrete binding for a layout whose only bound view is a LinearLayoutCompat root; it has no
 * variables and no observed fields. Construction maps one view slot, clears that view's tag, tags
 * the root and marks the binding dirty. As a result, the first scheduled binding pass just resets
 * the flag.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends BaseDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no child view is bound by id; only the root fills the single slot.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;

  // long
  private long dirtyFlags = -1;
  public SingleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SingleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // setters
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    // Clears the tag on the root layout after mapBindings has read it.
    this.rootLayout.setTag(null);
    // setRoot
    setRootTag(root);
    // dirty flag
    invalidateAll();
  }
  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero value, including the starting -1, means work is pending until executeBindings
      // sets the flag to zero.
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }
}
