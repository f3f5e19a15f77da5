/*
 * Binds the call history layout. The view-id table maps three child ids to slots 1 to 3 of the
 * array that mapBindings fills from the inflated root. The private constructor hands those slots
 * to FragmentCallHistoryBinding as its pager, indicator and content frame, and keeps slot 0 as the
 * root ConstraintLayout. The layout declares no variables or observed fields, so the rebind cycle
 * only sets and clears one dirty bit: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.norvarix.premlive.base.view.magicindicator.MagicIndicator;
import com.norvarix.premlive.im.R;

public class CallHistoryFragmentBinding extends FragmentCallHistoryBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    /**
     * Slot numbers here must match the casts in the private constructor; slot 0 is the root, which
     * is why the array size given to mapBindings is 4.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tab, 1);
        viewIdMap.put(R.id.callMagicIndicator, 2);
        viewIdMap.put(R.id.callListViewPager, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CallHistoryFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private CallHistoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager) bindings[3]
            , (MagicIndicator) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
