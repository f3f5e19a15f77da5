/*
 * Data binding whose only mapped view is a FrameLayout that is also its root; it binds no
 * variables and observes no fields. The public constructor maps the root into a one-slot array,
 * and the private one takes slot 0 as the layout. invalidateAll sets the dirty flag and requests a
 * rebind, which executeBindings answers only by clearing the flag.
 */
package app.preview.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding extends BaseBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Starts at -1, all bits set, so the binding counts as pending until the first
     * executeBindings; 1 marks a rebind request and 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout rootLayout;
    public FrameBinding(@Nullable DataBindingComponent componentBinding, @NonNull View roots) {
        this(componentBinding, roots, ViewDataBinding.mapBindings(componentBinding, roots, 1/*numBindings*/, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and ignores the value.
        return true;
    }


    private FrameBinding(DataBindingComponent componentBinding, View roots, Object[] bindings) {
        super(componentBinding, roots, 0/*localFieldCount*/
        );


        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the layout, then tags the root with this binding
        // before the first rebind is requested.
        this.rootLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    static {
        sViewsWithIds = null;
    }
}
