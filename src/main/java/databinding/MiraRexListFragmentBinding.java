/*
 * Hands RecyclerRefreshBinding the list from slot 1 and the swipe-refresh root from slot 0.
 * invalidateAll, called in the constructor, sets the only flag. executeBindings clears that flag
 * on the next pass without touching any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding4.RecyclerRefreshBinding;

import com.norvarix.premlive.base.view.wedgit.CustomSwipeRefreshLayout;
import com.norvarix.premlive.im.R;

/**
 * Binds the top-fans list page: a swipe-refresh layout, which is the root, around the list. No
 * variables; a binding pass only clears the dirty flag.
 */
public class MiraRexListFragmentBinding extends RecyclerRefreshBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the list needs an id; the refresh layout is the root and so always takes slot 0.
    sViewsWithIds.put(R.id.recyclerView, 1);
  }

  private long mDirtyFlags = -1L;

  public MiraRexListFragmentBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root plus recyclerView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MiraRexListFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments go list first, then refresh layout, which is the reverse of their slot numbers.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (CustomSwipeRefreshLayout) bindings[0]
        );
    // Clears the root's binding tag after mapping; setRootTag then records this binding on it.
    this.swipeRefreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
