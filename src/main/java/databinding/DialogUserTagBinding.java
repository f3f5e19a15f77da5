/*
 * Holds the views of a layout with no variables and paints two fixed backgrounds. The constructor
 * maps the root into a six-slot array, hands the views to the parent binding, clears their tags
 * and calls invalidateAll, which sets the single dirty bit and asks for a rebind. executeBindings
 * takes that bit under the lock and, only when it is set, applies a color-based background to the
 * divider and the root layout. Nothing observed feeds the bit, so the backgrounds are applied
 * again only after another invalidateAll.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

public class DialogUserTagBinding extends FragmentTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id, each with its slot in the bindings array; slot 0 is the root
        // and slot 1 the divider, which are located through layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.itvDone, 3);
        sViewsWithIds.put(R.id.tvEventYouMayLike, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogUserTagBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills six slots, one for each index the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogUserTagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags used to locate these views are cleared once the fields hold them, and setRootTag
        // then records this binding on the root.
        this.divider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit, so the first pass paints both backgrounds.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock: an invalidateAll during the pass sets the bit again
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the color is resolved from resources; the numeric arguments reach the adapter
            // unchanged.
            app.binding.BindingAdapters.setStateBackground(this.divider, getColorFromResource(this.divider, R.color.lightLight10),
                    null, null, null, null, null, null, null, 5, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.mboundView0, getColorFromResource(this.mboundView0, R.color.common_page_bg),
                    null, null, null, null, null, null, null, null, 16, null, 16, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
