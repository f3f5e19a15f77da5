/*
 * Builds the agreement dialog binding: mapBindings walks the inflated root once into six slots,
 * and the private constructor casts slots 1 to 5 to TextView for the parent and keeps slot 0 as
 * the LinearLayout container. From then on only dirtyFlags changes: invalidateAll raises it,
 * hasPendingBindings reports it, and executeBindings, which sets nothing on any view, clears it. A
 * view whose type differs from its cast makes construction throw ClassCastException.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

/**
 * Binding of base_dialog_confirm_agreement; it only maps views and has no variables.
 */
public class BaseDialogConfirmAgreementBindingImpl extends BaseDialogConfirmAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout container;

    /**
     * -1 marks every bit dirty from creation; the constructor's invalidateAll narrows it to 1
     * before any rebind.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root container, which has no id entry, so mapBindings needs 6 slots.
        viewsWithIds.put(R.id.contentText, 1);
        viewsWithIds.put(R.id.policyText, 2);
        viewsWithIds.put(R.id.agreeCheck, 3);
        viewsWithIds.put(R.id.agreeButton, 4);
        viewsWithIds.put(R.id.confirmButton, 5);
    }

    public BaseDialogConfirmAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private BaseDialogConfirmAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5]);
        this.container = (LinearLayout) bindings[0];
        // Clears the tag by which mapBindings matched the root; setRootTag then stores this
        // binding on the root.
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
        // No variable exists; any id is answered with true and nothing is stored.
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
