/*
 * Maps the match state layout into MatchStateBinding. The public constructor gathers seven slots
 * with mapBindings, and the private one casts them into the superclass, clears the root's layout
 * tag, registers the root and requests the first rebind. The dirty flag is the only state:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings reads it under the
 * same lock.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.R;

/**
 * Fills the match state views of the superclass. The layout declares no variables, so a rebind
 * only clears the dirty flag.
 */
public class MatchStateBindingImpl extends MatchStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts with every bit set, so the binding is pending before the constructor's invalidateAll
     * replaces the value with 1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root, rootLayout, found by its layout tag, so mapBindings needs 7 slots.
        viewsWithIds.put(R.id.photo, 1);
        viewsWithIds.put(R.id.photoBorder, 2);
        viewsWithIds.put(R.id.photoMask, 3);
        viewsWithIds.put(R.id.badge, 4);
        viewsWithIds.put(R.id.icon, 5);
        viewsWithIds.put(R.id.callButton, 6);
    }

    public MatchStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    /**
     * Each slot's view must match its cast: slots 1 to 3 ShapeableImageView, 4 and 5 ImageView, 6
     * IconTextView and 0 ConstraintLayout; a mismatch throws ClassCastException.
     */
    private MatchStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slot numbers.
        super(bindingComponent, root, 0, (IconTextView) bindings[6], (ShapeableImageView) bindings[1], (ShapeableImageView) bindings[2], (ShapeableImageView) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[0], (ImageView) bindings[5]);
        // rootLayout is the superclass field filled from slot 0; clearing its tag marks the root
        // as bound.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
