/*
 * Concrete data binding with no variables and no bound child views, so its only state is one dirty
 * flag word. The public constructor requests one slot from mapBindings, and the private
 * constructor passes no views to EmptyBinding, tags the root and invalidates.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The layout (app_fragment_personal_center, and app_activity_init_user of the same shape) has no
 * bound ids and no includes, so mapBindings returns a single slot holding the root
 * FrameLayout.
 */
public class FragmentPersonalCenterBinding extends EmptyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  /**
   * -1 sets every bit, so a binding is reported as pending until executeBindings first clears it.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final FrameLayout rootLayout;

  public FragmentPersonalCenterBinding(@Nullable DataBindingComponent component,
      @NonNull View root) {
    this(
        component,
        root,
        mapBindings(component, root, 1, includes, viewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value is enough for hasPendingBindings; requestRebind then schedules the
      // clearing executeBindings.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With localFieldCount 0, nothing is observed, so no field change can require a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist; each id is reported as handled and the value is discarded.
    return true;
  }

  private FragmentPersonalCenterBinding(@Nullable DataBindingComponent component,
      @NonNull View root, Object[] bindings) {
    // No child views are passed because slot 0, the root, is the only slot mapBindings fills.
    super(component, root, 0);
    rootLayout = (FrameLayout) bindings[0];
    // Clearing the tag used during mapping, then calling setRootTag, links this binding to the
    // root view.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
