/*
 * Finds the URL list, the URL input and the confirm button of the dialog and keeps them in public
 * fields; the binding cycle itself does nothing. mapBindings fills four slots, with the root
 * FrameLayout at 0 and the three views at 1 to 3 from sViewsWithIds, and the private constructor
 * casts each slot. mDirtyFlags links invalidateAll, hasPendingBindings and executeBindings: it is
 * set to 1, read, then cleared, each time under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.base.R;

/**
 * Binding for dialog_select_url: the list of known base URLs, the input for another one and the
 * confirm button, all found by id. It binds no expressions.
 */
public class DialogSelectUrlBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The numbers are array slots, so the view with R.id.urlInput arrives as bindings[2] and
        // must be an EditText for the cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.urlInput, 2);
        sViewsWithIds.put(R.id.confirmButton, 3);
    }

    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText urlInput;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * -1 at creation, 1 after the constructor's invalidateAll and 0 after the first pass; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public DialogSelectUrlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogSelectUrlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.urlInput = (EditText) bindings[2];
        this.confirmButton = (TextView) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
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

    /**
     * Nothing is observed, so this never asks for a rebind.
     */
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
