/*
 * Binds a popup layout with a FrameLayout root to ShadowCardBinding's fields and tracks one
 * pending-rebind flag. mapBindings fills eight slots from the id map, the private constructor
 * casts them into the superclass, clears the root's marker tag and schedules a rebind.
 * invalidateAll sets the flag, hasPendingBindings reports it and executeBindings clears it. The
 * binding has no variables or watched fields to apply.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class PopupInviteChatBinding extends ShadowCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The id named root maps to slot 1, a ShadowLayout. It is not the binding's root, which is
        // slot 0 cast to FrameLayout.
        viewIdMap.put(R.id.root, 1);
        viewIdMap.put(R.id.clContainer, 2);
        viewIdMap.put(R.id.ivAvatar, 3);
        viewIdMap.put(R.id.user_status, 4);
        viewIdMap.put(R.id.tvTitle, 5);
        viewIdMap.put(R.id.tvSubTitle, 6);
        viewIdMap.put(R.id.gotoVoice, 7);
    }
    @NonNull
    private final FrameLayout rootFrame;

    public PopupInviteChatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 8 is the slot count: slot 0 for the root plus the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private PopupInviteChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.layout.QMUIConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[3]
            , (com.norvarix.premlive.base.view.wedgit.ShadowLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // Slot 0 is never listed in the id map, and the cast throws if the layout's root is not a
        // FrameLayout.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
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
        // Any id is accepted and reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, because no view here receives bound values.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
