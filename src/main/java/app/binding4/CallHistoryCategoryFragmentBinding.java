/*
 * Binds the call-history fragment layout, made of a root ConstraintLayout, a RecyclerView list and
 * an included empty-state layout, by having mapBindings fill a three-slot array that the private
 * constructor casts into fields. The constructor then registers the included binding, tags the
 * root and calls invalidateAll to schedule the first pass. Pending work is tracked in mDirtyFlags
 * under a lock on this instance: bit 0x2 marks a full invalidate and bit 0x1 a whole-object change
 * reported by the included layout. executeBindings clears the flags and runs the included layout's
 * pending bindings, and setVariable stores nothing.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layout.EmptyTipsBinding;

import com.norvarix.lib.library.R;

public class CallHistoryCategoryFragmentBinding extends ImFragmentCallHistoryCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the included layout at 1 and the list at 2, matching the
        // size later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // the empty-state layout is included at binding index 1 of the root
        sIncludes.setIncludes(0, 
                new String[] {"include_layout_empty"},
                new int[] {1},
                new int[] {R.layout.include_layout_empty});
        sViewsWithIds = new SparseIntArray();
        // The list's id maps to slot 2, which the private constructor casts to RecyclerView.
        sViewsWithIds.put(com.norvarix.premlive.im.R.id.callHistoryList, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public CallHistoryCategoryFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CallHistoryCategoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0, which onFieldChange routes to the
        // included layout.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (EmptyTipsBinding) bindings[1]
            );
        // Makes the included binding a contained child of this binding.
        setContainedBinding(this.emptyLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x2 straight
     * away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced. The included layout
                // is invalidated too, so both rebind.
                mDirtyFlags = 0x2L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included layout still counts, even when this binding's own
        // flags are zero.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyStateChanged((EmptyTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmptyStateChanged(EmptyTipsBinding EmptyState, int fieldId) {
        // Only a whole-object change sets bit 0x1 and returns true. Any other field id returns
        // false and marks nothing.
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included layout runs, so a change reported during that
            // pass sets a fresh bit.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(emptyLayout);
    }
}
