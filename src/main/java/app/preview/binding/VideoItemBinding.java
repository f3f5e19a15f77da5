/*
 * Concrete video item binding for a single root view, with no variables or observed fields. The
 * public constructor maps the root into a four-slot array: slot 0 is the root FrameLayout and
 * slots 1 to 3 are ImageViews. invalidateAll sets the dirty flag and requests a rebind, which
 * executeBindings answers by clearing it.
 */
package app.preview.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.preview.R;

public class VideoItemBinding extends VideoBaseBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout rootLayout;
    public VideoItemBinding(@Nullable DataBindingComponent componentBinding, @NonNull View roots) {
        this(componentBinding, roots, ViewDataBinding.mapBindings(componentBinding, roots, 4/*numBindings*/, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }


    private VideoItemBinding(DataBindingComponent componentBinding, View roots, Object[] bindings) {
        // The slots go up in the order 1, 3, 2: slot 3 feeds the second field and slot 2 the
        // third, matching the id table below.
        super(componentBinding, roots, 0/*localFieldCount*/
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );


        // Only the root layout has its tag cleared, because the three images are found by id
        // rather than by binding tag.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    static {
        // Each entry tells mapBindings which slot of the bindings array receives the view with
        // that id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo/*viewId*/, 1/*value*/);
        sViewsWithIds.put(R.id.viewBorder/*viewId*/, 2/*value*/);
        sViewsWithIds.put(R.id.iv_play/*viewId*/, 3/*value*/);
    }
}
