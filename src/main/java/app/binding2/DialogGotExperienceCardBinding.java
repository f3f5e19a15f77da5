/*
 * Binds a dialog layout whose views are all located by resource id and passed up to
 * LightWipeBinding as typed fields. The public constructor runs mapBindings over the view tree
 * into a seven-slot array, and the private constructor casts each slot to its view type. A single
 * dirty bit, set by invalidateAll and cleared by executeBindings, tracks whether a rebind is
 * pending. No variables or observable fields are bound, so executeBindings only clears that bit.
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

public class DialogGotExperienceCardBinding extends LightWipeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRoot, 1);
        sViewsWithIds.put(R.id.layoutText, 2);
        sViewsWithIds.put(R.id.tvExpires, 3);
        sViewsWithIds.put(R.id.tvNumber, 4);
        sViewsWithIds.put(R.id.svga, 5);
        sViewsWithIds.put(R.id.layoutConfirm, 6);
    }

    /**
     * Starts with every bit set so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogGotExperienceCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 sizes the array to slot 0 plus the six id slots; a smaller count would leave
        // an id without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }

    private DialogGotExperienceCardBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The zero means no observable fields are registered. The casts follow sViewsWithIds, so
        // bindings[6] is the view with id layoutConfirm, passed as the first view argument.
        super(bindingComponent, root, 0
        , (com.norvarix.premlive.base.view.wedgit.LightWipeButton) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag lets setRootTag store this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites any flags with the one bit this layout uses, then schedules executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending bit under the same lock invalidateAll uses; there are no views to
        // update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
