/*
 * Binds a live fragment layout whose only bound view is its root FrameLayout and which has no
 * variables or observed fields. The constructor maps the view tree, clears the root's tag, then
 * calls invalidateAll, which sets a single dirty bit and requests a rebind. executeBindings only
 * clears the flags, since there is nothing to write into views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLiveBinding extends databinding.AppFragmentLiveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewIdMap;

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Bit set of pending changes; any nonzero value makes hasPendingBindings report true.
   */
  private long dirtyFlags = -1L;

  static {
    includes = null;
    viewIdMap = null;
  }

  public FragmentLiveBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    // mapBindings walks the view tree into an array of size 1; with no includes and no ID map,
    // only the tagged root lands in slot 0.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewIdMap));
  }
  private FragmentLiveBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the layout marker tag that mapBindings read; setRootTag then stores this binding on
    // the root view.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Each read and write of dirtyFlags in this class happens under this object's lock, so a
    // concurrent invalidate and executeBindings cannot interleave mid-update.
    synchronized(this) {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
