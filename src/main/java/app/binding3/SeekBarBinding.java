/*
 * Binds a layout of two SeekBars inside a FrameLayout to SeekBarBaseBinding. mapBindings fills
 * three slots from root: slot 0 is the frame, and viewIds puts progressSeekBarSmall in slot 1 and
 * progressSeekBarTouch in slot 2. The private constructor passes them on in that order. With no
 * variables, the binding state is one pending flag that invalidateAll sets and executeBindings
 * clears.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class SeekBarBinding extends SeekBarBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    // Maps view ids to their slot in the bindings array
    static {
        viewIds.put(R.id.progressSeekBarSmall, 1);
        viewIds.put(R.id.progressSeekBarTouch, 2);
    }

    // Bit 0 is set while a rebind is pending
    private long dirtyFlags = -1L;

    public SeekBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private SeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.SeekBar) bindings[1]
                , (android.widget.SeekBar) bindings[2]
        );
        // frame is a SeekBarBaseBinding field; its tag is cleared before setRootTag records this
        // binding on root.
        this.frame.setTag(null);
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
        // Returns true from construction until the first executeBindings, because the constructor
        // ends with invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and the value is dropped.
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
