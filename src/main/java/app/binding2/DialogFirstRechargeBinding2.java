/*
 * Binds a variable-free layout with a ConstraintLayout root to nine child views. The static id map
 * numbers the children 1 to 9, and mapBindings fills a ten-slot array with the root in slot 0. The
 * private constructor passes the slots to the parent in its own parameter order. The long flag,
 * read and written under the instance lock, only records whether a rebind is pending.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.R;
import com.norvarix.premlive.base.view.wedgit.LightWipeButton;

public class DialogFirstRechargeBinding2 extends ActionSheetBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array; slot 0 is kept for the root, so
        // slots 1 to 9 plus the root need the ten entries requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRoot, 1);
        sViewsWithIds.put(R.id.layoutContent, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.listProduct, 4);
        sViewsWithIds.put(R.id.layoutConfirm, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.layoutTitle, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.viewClose, 9);
    }
    /**
     * Starts at -1 with all bits set, so the binding counts as pending until executeBindings first
     * sets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;
    public DialogFirstRechargeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
    private DialogFirstRechargeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent constructor's parameter order, not slot order, so the
        // button in slot 5 comes first; a cast that does not match the inflated view's type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LightWipeButton) bindings[5]
            , (LinearLayoutCompat) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (Space) bindings[6]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (View) bindings[9]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
