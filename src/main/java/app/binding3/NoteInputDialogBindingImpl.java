/*
 * Collects the multi-line note dialog's views into NoteInputDialogBinding. mapBindings fills six
 * slots: the root at 0 and the five ids at 1 to 5. The private constructor casts and passes them,
 * clears the container's tag, registers the root and asks for the first rebind. From then on only
 * the dirty flag changes.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

/**
 * Binding of base_dialog_edit_multi_line, whose root is the dialog's container; it only maps views and has no variables.
 */
public class NoteInputDialogBindingImpl extends NoteInputDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root container, which is found by its layout tag.
        viewsWithIds.put(R.id.submitButton, 1);
        viewsWithIds.put(R.id.editText, 2);
        viewsWithIds.put(R.id.titleText, 3);
        viewsWithIds.put(R.id.messageText, 4);
        viewsWithIds.put(R.id.footerText, 5);
    }

    public NoteInputDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private NoteInputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root container, goes third in the superclass call; a submit view that is not
        // a Button, or a root that is not a ConstraintLayout, throws ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[1], (EditText) bindings[2], (ConstraintLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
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
            // The flag stays non-zero from invalidateAll until executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
