/*
 * Concrete image binding built from an array of root views, with no variables or observed fields.
 * The public constructor maps the roots into a four-slot array. The private constructor passes
 * slot 0 up as the PhotoView, slot 2 as the progress bar and slot 3 as the caption, and keeps slot
 * 1 as the RelativeLayout. invalidateAll sets the dirty flag and requests a rebind, and
 * executeBindings only clears it.
 */
package app.preview.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.preview.R;

public class PreviewOriginImageBinding extends ImageBaseBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;
    public PreviewOriginImageBinding(@Nullable DataBindingComponent componentBinding, @NonNull View[] roots) {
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


    private PreviewOriginImageBinding(DataBindingComponent componentBinding, View[] roots, Object[] bindings) {
        // Only roots[0] becomes the base root view; the rest are still tagged by setRootTag.
        super(componentBinding, roots[0], 0/*localFieldCount*/
                , (com.luck.picture.lib.photoview.PhotoView) bindings[0]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[3]
        );

        // The caption in slot 3 keeps its tag untouched because it is found by id, not by binding
        // tag.
        this.photoView.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // Sends the view with this id to bindings[3], the slot cast to the caption TextView.
        sViewsWithIds.put(R.id.mDraggableImageViewViewOriginImage/*viewId*/, 3/*value*/);
    }
}
