/*
 * Binds a rating popup with a title, a star bar, a tips line and a "not now" text to the fields of
 * ScoreGuideBinding. The public constructor maps the view tree into a 6-slot array: the container
 * at 0 and the panel at 1 are found by their tags, and slots 2 to 5 come from the ID table. The
 * private constructor casts the slots into the parent's fields. The only binding work is painting
 * the panel's background with the rankWhite970 color and the value 12, after each invalidation.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.view.wedgit.StarBarView;

public class RatePopupBinding extends ScoreGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final LinearLayout panel;

    /**
     * -1 sets bit 0x1, so the first executeBindings paints the panel even before invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 2 to 5 must match the casts in the private constructor.
        viewsWithIds.put(R.id.tvTitle, 2);
        viewsWithIds.put(R.id.ratingBar, 3);
        viewsWithIds.put(R.id.tvTips, 4);
        viewsWithIds.put(R.id.tvNotNow, 5);
    }

    public RatePopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private RatePopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is rating bar 3, not-now 5, tips 4, title 2.
        super(bindingComponent, root, 0, (StarBarView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.panel = (LinearLayout) bindings[1];
        // Clears the tag used to locate the panel during mapping.
        this.panel.setTag(null);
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
        boolean variableSet = true;
        // The layout has no variables, so every id is accepted and the value is ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen under one lock, so an invalidation that races this pass is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the color and the value 12 are passed; every other state argument is null.
            app.binding.BindingAdapters.setStateBackground(this.panel, ViewDataBinding.getColorFromResource(panel, R.color.rankWhite970), 
            null, null, null, null, 
            null, null, null, 
            12, null, null, null, 
            null);
        }
    }
}
