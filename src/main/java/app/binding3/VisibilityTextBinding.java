/*
 * Concrete data-binding class for a linear layout holding a divider and a text view, with one
 * bound variable, checked, that controls the divider's visibility. setChecked stores the value,
 * sets dirty bit 0x1, notifies observers and requests a rebind, while invalidateAll sets 0x2 for a
 * full rebind. executeBindings reacts to either bit through the 0x3 mask and shows the divider or
 * makes it invisible.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

import binding.BR;

public class VisibilityTextBinding extends ItemTextBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The text view has an id but no expression, so it is found through this map into slot 2
        // of the three-slot array; slot 0 is the root layout.
        sViewsWithIds.put(R.id.text, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: checked changed, 0x2: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VisibilityTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VisibilityTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.divider.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

    setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 alone is enough, because the 0x3 mask in executeBindings also matches
            // it: 0x2 & 0x3 = 0x2.
            mDirtyFlags = 0x2L;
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
        // An unknown id returns false so the caller knows the variable is not handled here; a
        // non-Boolean value fails the cast with ClassCastException.
        if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        // The field is written before the bit and the rebind request, so the pending pass reads
        // the new value; repeated calls before that pass collapse into one rebind that uses the
        // last value.
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setChecked call during binding
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean Checked = checked;
        int divCheckedAndroidViewVisible = 0;
    
        if ((dirtyFlags & 0x3L) != 0) {

            // safeUnbox turns a null checked into false, so before any setChecked(true) the full
            // rebind gives 4, and the divider starts invisible while still taking its space.
            boolean divCheckedAndroidViewVisibleCheckedViewVISIBLEViewINVISIBLE = ViewDataBinding.safeUnbox(Checked);
            if((dirtyFlags & 0x3L) != 0) {
                if(divCheckedAndroidViewVisibleCheckedViewVISIBLEViewINVISIBLE) {
                        // These branch bits change only the local copy and never reach
                        // mDirtyFlags.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the divider is invisible while unchecked
            divCheckedAndroidViewVisible = (divCheckedAndroidViewVisibleCheckedViewVISIBLEViewINVISIBLE) ? 0 : 4;
        }
        // Guarded by the same 0x3 mask as the computation, so the divider is written only when its
        // visibility was just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.divider.setVisibility(divCheckedAndroidViewVisible);
        }
    }
}
