/*
 * Maps sixteen views of a login code layout, among them a toolbar, a scroll area and a verify-code
 * input, into its parent's fields. The public constructor fills all sixteen slots in one tree
 * pass, the private one casts and passes them to the parent, and invalidateAll queues a first
 * rebind. No variables or observable fields are bound, so a rebind only clears the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class FragmentLoginSignUpCodeBinding extends LoginSignUpCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 15; slot 0 is the root layout, taken from its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.nslContent, 3);
        sViewsWithIds.put(R.id.flContent, 4);
        sViewsWithIds.put(R.id.clContent, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.verify_code, 8);
        sViewsWithIds.put(R.id.clear_code, 9);
        sViewsWithIds.put(R.id.tv_limit, 10);
        sViewsWithIds.put(R.id.tvCallPhone, 11);
        sViewsWithIds.put(R.id.tv_other_send, 12);
        sViewsWithIds.put(R.id.llBottom, 13);
        sViewsWithIds.put(R.id.tryAnotherWay, 14);
        sViewsWithIds.put(R.id.resendText, 15);
    }
    // Binding Impls
    private long dirtyFlags = -1L;
    public FragmentLoginSignUpCodeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot, 15, so every mapped view fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLoginSignUpCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: for example the root in
        // slot 0 comes second and the code input in slot 8 comes last. Swapping two casts of the
        // same type would still compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.norvarix.lib.library.component.layout.LoginPressButtonLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.norvarix.lib.library.edit.VerifyCodeView) bindings[8]
            );
        // Only layoutTop has its tag cleared; setRootTag then records this binding on root so it
        // can be found from the view.
        this.layoutTop.setTag(null);
        setRootTag(root);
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
        // Reports any variable id as set without storing anything, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because the local field count passed to super is 0, so no change
        // is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the same lock as invalidateAll keeps an invalidation
        // that arrives during the swap from being lost; after this, hasPendingBindings returns
        // false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
