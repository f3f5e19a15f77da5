/*
 * Binds a dialog layout and gives its content view a rounded, colour-filled background. Two views
 * come from resource ids and the content view is found by its binding tag, all passed up to
 * MiraRexExplainBinding. invalidateAll sets one dirty bit and schedules a rebind; executeBindings
 * reads and clears it under a lock and, when set, applies the background through
 * BindingAdapters.setStateBackground. Nothing is bound from variables, so that one background is
 * the only work a rebind does.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

import app.binding.BindingAdapters;

public class DialogMiraRexExplainBinding extends MiraRexExplainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnOk, 2);
        sViewsWithIds.put(R.id.view, 3);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogMiraRexExplainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 4 covers the root, the tagged content view and the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }

    private DialogMiraRexExplainBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.view.View) bindings[3]
        );
        // The content view was found by its tag, so the tag is cleared once the view has been
        // captured.
        this.content.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so the binding for that view can be looked up later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to 0x1, the single bit executeBindings checks, and asks for a
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value means executeBindings has not yet run since the last invalidation.
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock so a later invalidateAll sets a fresh bit
        // instead of being lost when this run finishes.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Resolves rankDark800 to a colour through the content view's resources and passes
                // it with 12 in the same argument position as the other setStateBackground calls;
                // the remaining options stay null.
                BindingAdapters.setStateBackground(content, ViewDataBinding.getColorFromResource(content, R.color.rankDark800), null, null, null, null, null, null, null, 12, null, null, null, null);
        }
    }

}
