/*
 * Concrete data-binding class for a frame layout that wraps one ARTextView found by its id. It
 * declares no variables and binds no values. Construction maps two views, clears the frame's tag
 * and requests a rebind, and executeBindings only clears the pending flags. As a result,
 * hasPendingBindings reports true from construction until that first rebind runs.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class TextFrameBinding extends FrameBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The text view has an id but no binding expression, so it is found through this map and
        // lands in slot 1 of the two-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits are set at first, and invalidateAll in the constructor narrows them to 0x1; either
     * way, hasPendingBindings sees a nonzero value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TextFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.norvarix.premlive.base.view.wedgit.ARTextView) bindings[1]
            );
        // Only the frame's tag is cleared; the id-mapped text view is left as inflated.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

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
        // Returns true for any id, though no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }


	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
