/*
 * Binds the emoji panel layout, a root LinearLayout holding a RecyclerView and a delete
 * IconTextView, to RecyclerPageBaseBinding. mapBindings fills a three-slot array from root. The
 * private constructor passes slot 2 and then slot 1 to the superclass, whose parameter order
 * differs from the slot order. The only state is a pending-rebind flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class EmojiPanelBinding extends RecyclerPageBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    // Maps view ids to their slot in the bindings array
    static {
        viewIds.put(R.id.recyclerView, 1);
        viewIds.put(R.id.deleteEmoji, 2);
    }

    // Bit 0 is set while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public EmojiPanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private EmojiPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the slot-0 layout before setRootTag records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes nothing to views; clearing the flag is what makes hasPendingBindings return false
        // after a rebind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
