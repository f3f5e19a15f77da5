/*
 * Maps the edit dialog layout's views onto the fields of databinding.TextInputDialogBinding and
 * keeps the root ConstraintLayout locally. mapBindings fills nine slots from the root, with the
 * root in slot 0 and viewIds assigning slots 1 to 8. The private constructor passes the slots in
 * the superclass's parameter order. The binding carries no variables, so its only state is a
 * pending flag that invalidateAll sets and executeBindings clears.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class EditDialogBinding extends databinding.TextInputDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    // Maps view ids to their slot in the bindings array
    static {
        viewIds.put(R.id.tv_cancel, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.btn_save, 3);
        viewIds.put(R.id.layoutContent, 4);
        viewIds.put(R.id.et_content, 5);
        viewIds.put(R.id.tv_clear, 6);
        viewIds.put(R.id.view_line, 7);
        viewIds.put(R.id.tv_size, 8);
    }

    // Bit 0 is set while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public EditDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private EditDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Order follows the superclass parameters: slot 3 (btn_save) comes first, and slot 1
        // (tv_cancel) comes fourth.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.EditText) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[7]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that every field above is assigned before a rebind is requested.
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
        // Reads the flag under the lock that invalidateAll and executeBindings also take, so it
        // sees their latest write.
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
        // Zero local fields were passed to super, so nothing is observed and no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
