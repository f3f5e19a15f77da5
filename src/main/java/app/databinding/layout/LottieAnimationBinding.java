/*
 * Binds a layout whose root LinearLayout holds a LocalResLottieView, exposing both views through
 * the LottieBinding fields with no bound variables. The constructor collects the views through
 * mapBindings, then calls invalidateAll, which marks the binding dirty and requests a rebind.
 * executeBindings later only clears the dirty flag, so hasPendingBindings returns false once that
 * rebind has run.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.R;
import com.norvarix.lib.library.view.LocalResLottieView;

public class LottieAnimationBinding extends LottieBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the animation view's id to slot 1 of the bindings array; slot 0 is the root, matching
     * the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.animationView, 1);
    }
    /**
     * Starts at -1 so the binding reads as pending until invalidateAll sets it to 1; every read
     * and write is synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public LottieAnimationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are needed, one for the root and one for the animation view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LottieAnimationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LocalResLottieView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag sets the root tag.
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
            // Clearing the flag to 0 is the whole rebind, since there are no variables or fields
            // to push into the views.
            mDirtyFlags = 0;
        }
    }
}
