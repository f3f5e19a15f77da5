/*
 * Binds a chat item layout to DetailPageBinding's fields and tracks one pending-rebind flag. The
 * public constructor has ViewDataBinding.mapBindings fill a thirteen-slot array from the id map.
 * The private constructor casts the slots into the superclass, clears the root's marker tag and
 * schedules a rebind. invalidateAll sets the flag, hasPendingBindings reads it and executeBindings
 * resets it. The binding has no variables or watched fields, so no binding logic runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class ItemHomeChatBinding extends DetailPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Ids map to slots 1 to 12, and each index must match a cast in the private constructor.
        // Slot 0 is reserved for the root layout.
        viewIdMap.put(R.id.avatar, 1);
        viewIdMap.put(R.id.online, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.iconLayout, 4);
        viewIdMap.put(R.id.countryImage, 5);
        viewIdMap.put(R.id.countryText, 6);
        viewIdMap.put(R.id.imgGender, 7);
        viewIdMap.put(R.id.gender, 8);
        viewIdMap.put(R.id.content, 9);
        viewIdMap.put(R.id.recyclerView, 10);
        viewIdMap.put(R.id.chat, 11);
        viewIdMap.put(R.id.more, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemHomeChatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 13 is the slot count: the root plus the twelve mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIdMap));
    }
    private ItemHomeChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. Slot 1 (R.id.avatar) is
        // the first argument and slot 11 (R.id.chat) the second. Reordering either side without
        // the other hands views to the wrong fields or fails the cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.norvarix.premlive.base.view.wedgit.ARTextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[7]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, because no child view here carries a binding expression.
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
        // Nothing is stored, because no variables are declared, and any id is reported as set.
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
            // The flag is zeroed under the same lock that invalidateAll uses, so
            // hasPendingBindings sees either the old value or 0.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
