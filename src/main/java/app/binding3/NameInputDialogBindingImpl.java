/*
 * Collects the single-line name dialog's views into NameInputDialogBinding. mapBindings fills
 * seven slots: the root at 0 and the six ids above at 1 to 6. The private constructor casts and
 * passes them, clears the root container's tag, registers the root and requests the first rebind.
 * Later calls only move the dirty flag between 1 and 0.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.R;

/**
 * Binding of base_dialog_edit_single_line_new, whose root is the dialog's container; it only maps views and has no variables.
 */
public class NameInputDialogBindingImpl extends NameInputDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * All bits are set until the constructor's invalidateAll assigns 1; executeBindings then
     * clears it to 0, which hasPendingBindings reports as false.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root container, which is found by its layout tag.
        viewsWithIds.put(R.id.confirmButton, 1);
        viewsWithIds.put(R.id.editText, 2);
        viewsWithIds.put(R.id.buttonRow, 3);
        viewsWithIds.put(R.id.countText, 4);
        viewsWithIds.put(R.id.closeIcon, 5);
        viewsWithIds.put(R.id.hintText, 6);
    }

    public NameInputDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private NameInputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root container at slot 0 is passed third, between editText and buttonRow, to match
        // the superclass parameter order; a root that is not a ConstraintLayout throws
        // ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[1], (EditText) bindings[2], (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[3], (TextView) bindings[4], (IconTextView) bindings[5], (TextView) bindings[6]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
