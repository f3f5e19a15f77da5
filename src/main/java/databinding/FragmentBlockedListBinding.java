/*
 * Binds the blocked-list screen, a root LinearLayout with a title bar, a refresh layout and a
 * RecyclerView. mapBindings fills three slots by id (1 title bar, 2 refresh layout, 3 list) plus
 * slot 0 for the root. The three child views go to the superclass and only the root is kept here.
 * With no variables, the dirty flag only tracks whether invalidateAll has run since the last
 * executeBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.refreshlayout.NewRefreshLayout;
import com.norvarix.premlive.user.R;
import com.garrilix.titlebar.SuperTitleBar;

public class FragmentBlockedListBinding extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime flags
    private long mDirtyFlags = -1L;

    public FragmentBlockedListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the highest slot index, 3, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private FragmentBlockedListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in the order list, refresh layout, title bar, which is
        // the reverse of their slot numbers.
        super(bindingComponent, root, 0
              ,(RecyclerView) bindings[3]
              ,(NewRefreshLayout) bindings[2]
              ,(SuperTitleBar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag after it has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
