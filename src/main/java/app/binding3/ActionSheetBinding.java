/*
 * Binds the action sheet layout's views to the button and divider fields of UserInfoMoreBinding,
 * with no variables or expressions. The public constructor runs mapBindings over the inflated root
 * to fill a nine-slot array, with viewIds placing each id. It then hands the slots to the
 * superclass in that constructor's parameter order. Rebinding only moves a flag: invalidateAll
 * marks bit 0 and schedules a rebind, and executeBindings just clears it.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class ActionSheetBinding extends UserInfoMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    // Maps view ids to their slot in the bindings array
    static {
        viewIds.put(R.id.givingRose, 1);
        viewIds.put(R.id.roseLine, 2);
        viewIds.put(R.id.follow, 3);
        viewIds.put(R.id.followLine, 4);
        viewIds.put(R.id.block, 5);
        viewIds.put(R.id.blockLine, 6);
        viewIds.put(R.id.report, 7);
        viewIds.put(R.id.cancel, 8);
    }

    // Bit 0 is set while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public ActionSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ActionSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Argument order follows the superclass parameters, not slot order: slot 5 (block) goes
        // first as blockButton, and slot 1 (givingRose) goes sixth as givingRoseLayout.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[2]
        );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x1, so hasPendingBindings reports true until the scheduled
        // rebind runs executeBindings.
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
