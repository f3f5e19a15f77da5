/*
 * Data binding for layouts with nothing to bind. The constructor maps only the root slot, clears
 * its tag and requests one rebind, after which the dirty flag is the only state. invalidateAll
 * sets the flag and executeBindings clears it, and hasPendingBindings reads it under the same
 * lock.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no bound views and no variables: it maps only the tagged root. The
 * app's view-less layouts (wallet, date selecter, phone-verify-failed, first-recharge item) bind
 * through subclasses of it under the names the mapper gives them.
 */
public class ViewlessBinding extends ViewDataBinding {

    /**
     * Starts as all ones, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value with 1.
     */
    private long dirtyFlags = -1L;

    public ViewlessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; clearing its layout tag marks it as bound.
        ((View) mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
