/*
 * Binds the main screen layout to AbstractViewPagerBinding's fields and tracks whether a rebind is
 * pending. The public constructor has ViewDataBinding.mapBindings fill a seven-slot array from the
 * id map, and the private constructor casts those slots into the superclass fields. invalidateAll
 * sets one dirty bit, hasPendingBindings reports it and executeBindings clears it. The binding has
 * no variables or watched fields, so a rebind does nothing beyond resetting that bit.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class ActivityMainBinding extends AbstractViewPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot indices 1 to 6 must match the casts in the private constructor. Slot 0 is not listed
     * because it holds the layout root.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.viewPager, 1);
        viewIdMap.put(R.id.tabLayout, 2);
        viewIdMap.put(R.id.entranceFirstRecharge, 3);
        viewIdMap.put(R.id.tvDiscount, 4);
        viewIdMap.put(R.id.svga, 5);
        viewIdMap.put(R.id.group, 6);
    }
    @NonNull
    private final ConstraintLayout containerLayout;

    public ActivityMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 7 is the slot count: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange can return
        // false without checking anything.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.norvarix.premlive.base.view.svga.SVGAView) bindings[5]
            , (com.norvarix.premlive.base.view.wedgit.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.norvarix.premlive.view.wedgit.ScrollDisableViewPager) bindings[1]
            );
        // Slot 0 is the root layout, and its marker tag is cleared. setRootTag then attaches this
        // binding to the root view so it can be found from that view.
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // The dirty bit is set here so that a rebind is scheduled straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites rather than ORs, because 0x1 is the only bit used. It
                // also replaces the all-ones starting value.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value before
            // invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored, and any id is reported as set.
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
            // There are no expressions to evaluate, so a rebind only clears the flag, and
            // hasPendingBindings then returns false.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
