/*
 * Maps the five views of a confirm dialog into public fields once, at construction, and otherwise
 * runs only the empty binding cycle that ViewDataBinding requires. The public constructor asks
 * mapBindings for a six-slot array: slot 0 is the root FrameLayout and slots 1 to 5 are the views
 * listed in sViewsWithIds. The private constructor casts each slot into its field. mDirtyFlags is
 * the one piece of shared state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

/**
 * Binding for base_dialog_confirm: message, sub-message, the two buttons and the divider between
 * them, all found by id. It binds no expressions.
 */
public class BaseDialogConfirmBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the array slot that mapBindings fills, so R.id.cancelButton lands in
        // bindings[3]. A slot here must match the cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageText, 1);
        sViewsWithIds.put(R.id.subMessageText, 2);
        sViewsWithIds.put(R.id.cancelButton, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.confirmButton, 5);
    }

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView subMessageText;
    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public BaseDialogConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BaseDialogConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.subMessageText = (TextView) bindings[2];
        this.cancelButton = (TextView) bindings[3];
        this.divider = (View) bindings[4];
        this.confirmButton = (TextView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings matched the root by, before setRootTag ties this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
