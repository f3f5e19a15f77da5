/*
 * Concrete data binding for a fragment layout with an included loading layout, a swipe refresh
 * layout and a recycler view under a FrameLayout root. mapBindings fills four slots: root at 0,
 * the included loading binding at 1, refreshLayout at 2 and recyclerView at 3. The private
 * constructor casts these slots and hands them to RefreshRecyclerBinding. dirtyFlags uses bit 0x1
 * for a change reported by the loading binding and 0x2 for a full invalidation; executeBindings
 * clears both and then runs the contained binding.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layout.LottieBinding;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.view.wedgit.CustomSwipeRefreshLayout;

/**
 * Binds the follow list fragment. The contained binding titleBar is forwarded invalidation,
 * lifecycle owner changes and execution.
 */
public class FragmentHomeFollowBinding extends RefreshRecyclerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // Include index 0 places the include directly under the root view. Its binding fills slot 1
    // and is inflated from include_layout_loading. The size 4 matches the slot count passed to
    // mapBindings.
    includes = new ViewDataBinding.IncludedLayouts(4);
    includes.setIncludes(
        0,
        new String[] {"include_layout_loading"},
        new int[] {1},
        new int[] {R.layout.include_layout_loading});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.refreshLayout, 2);
    viewsWithIds.put(R.id.recyclerView, 3);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final FrameLayout rootLayout;

  public FragmentHomeFollowBinding(@Nullable DataBindingComponent component,
      @NonNull View root) {
    this(
        component,
        root,
        mapBindings(component, root, 4, includes, viewsWithIds));
  }

  /**
   * Only fieldId 0 sets bit 0x1 and returns true. A change to a single property of the loading
   * binding returns false, so it does not mark this binding dirty.
   */
  private boolean onLoadingChange(LottieBinding binding, int fieldId) {
    // field id 0 means all properties changed
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the contained binding runs, so a change reported during that run
      // sets fresh bits instead of being erased.
      dirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in titleBar counts as pending here even when dirtyFlags is 0.
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2 sets bit 0x2, which is kept apart from the 0x1 bit that onLoadingChange sets.
      dirtyFlags = 2;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed slot, matching the count 1 passed to the superclass;
    // other ids return false.
    switch (localFieldId) {
      case 0
          : {
        return onLoadingChange((LottieBinding) object, fieldId);
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is forwarded after the superclass stores it, so titleBar observes LiveData with
    // the same owner.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  private FragmentHomeFollowBinding(@Nullable DataBindingComponent component, @NonNull View root,
      Object[] bindings) {
    // localFieldCount 1 reserves the single observable slot that onFieldChange handles as local
    // field 0.
    super(component, root, 1,
        (LottieBinding) bindings[1],
        (RecyclerView) bindings[3],
        (CustomSwipeRefreshLayout) bindings[2]
    );
    // Registers titleBar as a child, so its rebind requests go through this binding.
    this.setContainedBinding(this.titleBar);
    rootLayout = (FrameLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, after the root is tagged and titleBar is registered, so the first rebind covers
    // both this binding and titleBar.
    invalidateAll();
  }

}
