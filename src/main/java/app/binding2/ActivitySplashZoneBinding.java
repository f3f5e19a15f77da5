/*
 * Binds a layout whose only tracked view is its root FrameLayout, passed to the superclass as
 * rootFrame; there are no variables or binding expressions, so each rebind pass only clears the
 * dirty flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySplashZoneBinding extends SingleFrameBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray sViewsWithIds;

  // Invalidate flag for dirty checking
  private long dirtyFlags = -1;

  public ActivitySplashZoneBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot: with sViewsWithIds null, only the tag-mapped root at index 0 is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, sViewsWithIds));
  }

  private ActivitySplashZoneBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // Clears the mapping tag on the root view.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Still schedules a pass, which does nothing but reset the flags.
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
    // Reports every id as accepted though nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        sViewsWithIds = null;
  }
}
