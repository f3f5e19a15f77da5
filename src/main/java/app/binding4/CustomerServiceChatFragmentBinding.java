/*
 * Binds a chat fragment layout that has no data variables. mapBindings fills eight slots; slots 1
 * to 7 go to the parent's typed fields and slot 0 is kept as the root. invalidateAll, called from
 * the constructor, raises the single dirty bit, and executeBindings only clears it, setting
 * nothing on the views.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.im.R;

public class CustomerServiceChatFragmentBinding extends ImFragmentCustomerServiceChatBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each id maps to its slot in the array built by mapBindings. Slot 0 is the root, so the
        // numbers run from 1 to 7, and the size 8 passed below must stay one above the largest.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.tv_back, 2);
        viewsWithIds.put(R.id.avatar, 3);
        viewsWithIds.put(R.id.titleText, 4);
        viewsWithIds.put(R.id.messageList, 5);
        viewsWithIds.put(R.id.layoutBottomBar, 6);
        viewsWithIds.put(R.id.inputPanel, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public CustomerServiceChatFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private CustomerServiceChatFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by number, not by argument order. For example, slot 1 (R.id.title)
        // becomes the parent's titleBar and slot 7 becomes inputPanel; a mismatched index throws
        // ClassCastException at construction.
        super(bindingComponent, root, 0
                , (QMUIRadiusImageView2) bindings[3]
                , (com.norvarix.premlive.im.input.BaseInputPanel) bindings[7]
                , (LinearLayoutCompat) bindings[6]
                , (RecyclerView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (TextView) bindings[4]
                , (IconTextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            // Returns true for every id, while no variable is stored.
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
