/*
 * Concrete gallery binding built from an array of root views; it binds no variables and observes
 * no fields. The public constructor maps the roots into a seven-slot array. The private
 * constructor casts slots 0, 1, 2, 5 and 6 into the inherited view fields and keeps slot 3 as a
 * RelativeLayout and slot 4 as a plain View. invalidateAll sets the dirty flag and requests a
 * rebind, and executeBindings only clears it.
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

public class PreviewGalleryBinding extends GalleryBaseBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View overlayView;
    public PreviewGalleryBinding(@Nullable DataBindingComponent componentBinding, @NonNull View[] roots) {
        this(componentBinding, roots, ViewDataBinding.mapBindings(componentBinding, roots, 7/*numBindings*/, sIncludes, sViewsWithIds));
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


    private PreviewGalleryBinding(DataBindingComponent componentBinding, View[] roots, Object[] bindings) {
        // Only roots[0] becomes the base root view, while setRootTag below still tags every
        // element of the array.
        super(componentBinding, roots[0], 0/*localFieldCount*/
                , (com.zhpan.bannerview.BannerViewPager) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.norvarix.premlive.preview.extension.view.HackyViewPager) bindings[0]
        );

        // Tags are cleared on views found through their binding tags; slot 6 is skipped because
        // that view is found by id through sViewsWithIds.
        this.bannerPager.setTag(null);
        this.progressBar.setTag(null);
        this.caption.setTag(null);
        this.viewPager.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.overlayView = (View) bindings[4];
        this.overlayView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // Sends the view with this id to bindings[6], which the constructor casts to the overlay
        // ImageView.
        sViewsWithIds.put(R.id.mImageGalleryViewOriginDownloadImg/*viewId*/, 6/*value*/);
    }
}
