/*
 * Binds the contact dialog layout to the fields declared by AccountBanDialogBinding. The public
 * constructor walks the view tree once through mapBindings, filling an 8-slot array by index, and
 * the private constructor casts those slots into the parent's fields. Slots 0 and 1 are the
 * container and root layout, found by their binding tags; slots 2 to 7 come from the ID table. No
 * variables are bound, so the only work in executeBindings is painting the root layout's white
 * background with the value 10, once after each invalidation.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class ContactDialogBinding extends AccountBanDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so the binding reports pending work even before
     * invalidateAll runs; executeBindings tests only bit 0x1.
     */
    private long dirtyFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Each ID maps to its slot in the bindings array, and the slot numbers must match the
        // casts in the private constructor: R.id.confirm at 7 becomes the confirm field.
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.content, 3);
        viewsWithIds.put(R.id.customer, 4);
        viewsWithIds.put(R.id.whatsappLayout, 5);
        viewsWithIds.put(R.id.whatsapp, 6);
        viewsWithIds.put(R.id.confirm, 7);
    }

    public ContactDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ContactDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order: confirm 7, content
        // 3, customer 4, title 2, whatsapp 6, whatsappLayout 5.
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[6], (LinearLayout) bindings[5]);
        this.container = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the background is applied on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 instead of OR-ing is enough because 0x1 is the only flag this binding
            // uses.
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
        // The layout has no variables, yet every id is reported as accepted and the value is
        // dropped.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means an invalidateAll that arrives during this
            // pass sets the flag again for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the color and the value 10 are supplied; every other state argument is null.
            app.binding.BindingAdapters.setStateBackground(this.rootLayout, ViewDataBinding.getColorFromResource(rootLayout, R.color.white), 
            null, null, null, null, 
            null, null, null, 
            10, null, null, null, 
            null);
        }
    }
}
