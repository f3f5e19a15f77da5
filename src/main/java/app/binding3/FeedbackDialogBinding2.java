/*
 * Binds a feedback dialog layout with a rounded feedback panel, customer service and WhatsApp
 * entries, and a cancel button. The public constructor maps the view tree into a 5-slot array:
 * slot 0 is the FrameLayout container found by its tag, and slots 1 to 4 come from the ID table.
 * The private constructor casts the slots and passes them to the parent. Nothing is bound, so
 * executeBindings only clears the dirty flag.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.view.wedgit.RoundLinearLayout;

public class FeedbackDialogBinding2 extends FeedbackDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final FrameLayout container;

    /**
     * -1 makes hasPendingBindings return true from construction onward.
     */
    private long dirtyFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.feedbackLayout, 1);
        viewsWithIds.put(R.id.customerService, 2);
        viewsWithIds.put(R.id.whatsapp, 3);
        viewsWithIds.put(R.id.cancel, 4);
    }

    public FeedbackDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private FeedbackDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is cancel 4, customer service 2, feedback layout 1, WhatsApp 3. These
        // indices must track the ID table above.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[2], (RoundLinearLayout) bindings[1], (TextView) bindings[3]);
        this.container = (FrameLayout) bindings[0];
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The old flags are reset without being read because no view depends on them;
            // hasPendingBindings then returns false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
