/*
 * Binds a dialog layout made of a container LinearLayout, an included title layout and two views
 * found by id. It has no variables of its own. Its work is to paint the container background on a
 * full rebind and to run the included title binding. Dirty bits are set under the instance lock by
 * invalidateAll and by change callbacks from the title binding, then taken and cleared in
 * executeBindings.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norvarix.premlive.base.R;

public class DialogNameEditBinding extends ClearEditTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the container, includes base_layout_dialog_title, whose binding fills slot 1 of
        // the four-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"base_layout_dialog_title"}
                , new int[]{1}
                , new int[]{R.layout.base_layout_dialog_title});
        // Views with no binding expressions are found by id: editText fills slot 2 and tvNum fills
        // slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvarix.premlive.user.R.id.editText, 2);
        sViewsWithIds.put(com.norvarix.premlive.user.R.id.tvNum, 3);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout containerLayout;
    // 0x1: included title binding changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public DialogNameEditBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogNameEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                // views
                , (com.norvarix.premlive.base.view.wedgit.ClearEditText) bindings[2]
                , (app.binding3.TitleBarBinding) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Links the included title binding to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.includedTitle);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBinding((app.binding3.TitleBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only the liveData property id sets 0x1. Other ids return false and schedule nothing.
     */
    private boolean onChangeIncludedBinding(app.binding3.TitleBarBinding IncludedBinding, int fieldId) {
        if (fieldId == BR.BindingIds.liveData) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            app.binding.BindingAdapters.setStateBackground(this.containerLayout, androidx.databinding.ViewDataBinding.getColorFromResource(containerLayout, com.norvarix.premlive.user.R.color.common_page_bg), null,
                    null, null, null, null, null, null, null,
                    16, null, 16, null);
        }
        // Runs the title binding's pending bindings in the same pass as this one.
        executeBindingsOn(includedTitle);
    }
}
