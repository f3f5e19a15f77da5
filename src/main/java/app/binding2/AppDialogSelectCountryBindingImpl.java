/*
 * Built by the data-binding mapper. mapBindings walks the inflated tree and fills an array by
 * viewIdMap slot. The private constructor then casts each slot into the base class's view fields.
 * No variables or observables are declared, so every bind pass only clears the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

/**
 * Binding for app_dialog_select_country: maps the layout's views into the fields of AppDialogSelectCountryBinding.
 */
public class AppDialogSelectCountryBindingImpl extends AppDialogSelectCountryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /** Slot 0 is the root, so view ids start at 1. */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.titleView, 1);
        viewIdMap.put(R.id.contentLayout, 2);
        viewIdMap.put(R.id.bottomLayout, 3);
        viewIdMap.put(R.id.backIcon, 4);
        viewIdMap.put(R.id.inputEdit, 5);
        viewIdMap.put(R.id.recyclerList, 6);
        viewIdMap.put(R.id.emptyContainer, 7);
    }
    @NonNull
    private final android.widget.FrameLayout containerLayout;

    public AppDialogSelectCountryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the highest slot, 7, plus one, so every mapped view has an index in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private AppDialogSelectCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is bound; the casts run in slot order and
        // must match the view types in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[4]
            , (com.norvarix.premlive.base.view.wedgit.MonitorEditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout put on the root, now that mapping has used it.
        this.containerLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout, since there are no variables to track
                // separately.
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
        // No variables exist, so every id is refused.
        return false;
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
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
