/*
 * Binds a dialog layout whose ConstraintLayout root contains an included title-bar layout, an edit
 * text and a number text view. mapBindings fills four slots: root 0, the included title binding 1,
 * editText 2 and tvNum 3. The title binding is tracked as local field 0, so its changes mark this
 * binding dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * forward to the title binding, so both layouts rebind together. The only value this binding
 * applies itself is the root's page background, which is set on a full invalidation.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.norvarix.premlive.base.R;

import app.binding3.TitleBarBinding;
import databinding.BR;

public class NumberedEditDialogBinding extends DialogBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside slot 0, the root, and fills slot 1. Its layout comes from the
        // base module's R, while the view IDs come from the user module's R.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"base_layout_dialog_title"}
            , new int[] {1}
            , new int[] {R.layout.base_layout_dialog_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norvarix.premlive.user.R.id.editText, 2);
        sViewsWithIds.put(com.norvarix.premlive.user.R.id.tvNum, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public NumberedEditDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NumberedEditDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, and onFieldChange treats field 0 as the included title
        // binding.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (TitleBarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Makes this binding the container of the title binding, so the title's rebinds run
        // through this binding's pass.
        setContainedBinding(this.titleBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and the only one that triggers the background
                // setup in executeBindings; 0x1 is kept for title changes.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included title bar also counts as pending here.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so every id is reported as set and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(TitleBarBinding Title, int fieldId) {
        // Only a whole-object change (BR.all) sets bit 0x1. Any other property id returns false,
        // and no rebind is requested.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding lets LiveData inside the title bar be observed under the same lifecycle as
        // this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock keeps any flags set by another thread
            // during this pass for the next pass, instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after invalidateAll dirtyFlags is 0x2, so the background is applied. After
        // only a title change it is 0x1, so this step is skipped and only the title rebinds.
        if ((dirtyFlags & 0x2L) != 0) {

            app.binding.BindingAdapters.setStateBackground(this.rootLayout, getColorFromResource(this.rootLayout, com.norvarix.premlive.user.R.color.common_page_bg), null, null, null, null, null, null, null, null, 0x10, null, 0x10, null);
        }
        // Runs the included binding's pending work after this binding's own, whichever bits were
        // set.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Title
        flag 1 (0x2L): null
    flag mapping end*/
}
