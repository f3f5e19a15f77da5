/*
 * Finds the transaction row's views through ViewDataBinding.mapBindings and hands them to the base
 * class, then runs a binding cycle that has no variables to apply. The public constructor maps the
 * tree into a slot array. The private constructor casts the slots into fields, clears the root's
 * layout tag and requests a first rebind. After that, the dirty flag only records whether a rebind
 * is pending.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

/**
 * Binding for app_item_transaction_record: maps the layout's views into the fields of TransactionRecordBinding.
 */
public class TransactionRecordBindingImpl extends TransactionRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /** Slot 0 is the root, so view ids start at 1. */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These slot numbers must match the bindings indexes cast in the private constructor.
        viewIdMap.put(R.id.amount, 1);
        viewIdMap.put(R.id.payStatus, 2);
        viewIdMap.put(R.id.time, 3);
    }
    @NonNull
    private final android.widget.FrameLayout containerLayout;

    public TransactionRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private TransactionRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the layout root, cast to FrameLayout; a different root type throws
        // ClassCastException.
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with a single bit
                // that executeBindings later clears.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables exist, so running the bindings only clears the flag, and hasPendingBindings
     * then reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
