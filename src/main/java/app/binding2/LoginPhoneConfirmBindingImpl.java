/*
 * mapBindings gathers the root plus eight id-mapped views into an array by slot, including two
 * plain View dividers. The private constructor casts them into LoginPhoneConfirmBinding's fields.
 * Without variables, each bind pass just resets the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

/**
 * Binding for app_dialog_login_phone_confirm: maps the layout's views into the fields of LoginPhoneConfirmBinding.
 */
public class LoginPhoneConfirmBindingImpl extends LoginPhoneConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /** Slot 0 is the root, so view ids start at 1. */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iconText, 1);
        viewIdMap.put(R.id.firstText, 2);
        viewIdMap.put(R.id.secondText, 3);
        viewIdMap.put(R.id.thirdText, 4);
        viewIdMap.put(R.id.fourthText, 5);
        viewIdMap.put(R.id.fifthText, 6);
        viewIdMap.put(R.id.topDivider, 7);
        viewIdMap.put(R.id.bottomDivider, 8);
    }
    @NonNull
    private final android.widget.FrameLayout containerLayout;

    public LoginPhoneConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the last slot, bottomDivider at 8, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
    private LoginPhoneConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot order; topDivider and bottomDivider stay plain View, so any view type
        // in the layout fits them.
        super(bindingComponent, root, 0
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag next records this binding on the root.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass, which only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit, as there are no variables.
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
        // Rejects any variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag; there are no views to update.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
