/*
 * Binds a dialog layout whose only bound work is painting two backgrounds. mapBindings fills seven
 * slots. Slots 3 to 6 come from view ids, while slots 0 to 2 (the root frame, the inner constraint
 * layout and the view kept as textSecond) are found by their layout tags. The private constructor
 * hands five views to the parent and keeps the frame and layout in private fields. executeBindings
 * then styles the layout and textSecond through BindingAdapters once per invalidation.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;

import com.norvarix.premlive.R;

public class DialogNotEnoughGoldBinding extends RecyclerListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.tvMore, 5);
        sViewsWithIds.put(R.id.tvClose, 6);
    }
    // views
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Binding Impls
    private long dirtyFlags = -1L;
    public DialogNotEnoughGoldBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest slot, 6; slots 0 to 2 have no entry in sViewsWithIds
        // because they are matched by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogNotEnoughGoldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // These two views belong to this class rather than the parent, so they are cast and stored
        // only after super returns.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.textSecond.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x1, which is exactly the bit executeBindings tests, so the
        // backgrounds are applied on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the backgrounds are painted again only after a
        // full invalidation, not on each frame.
        if ((dirtyFlags & 0x1L) != 0) {
            // getColorFromResource resolves the color through the given view's context. The fixed
            // 12 here and the 40 on the next line go in the same argument position, and every
            // other option is passed as null.
            BindingAdapters.setStateBackground(this.rootLayout, ViewDataBinding.getColorFromResource(rootLayout, R.color.rankDark800), null, null, null, null, null, null, null, 12, null, null, null, null);
            BindingAdapters.setStateBackground(this.textSecond, ViewDataBinding.getColorFromResource(textSecond, R.color.primary600), null, null, null, null, null, null, null, 40, null, null, null, null);
        }
    }

}
