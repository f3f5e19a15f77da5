/*
 * Binds a photo-edit item layout. The root ConstraintLayout and three views are set up through
 * binding, and seven more views are found by id into slots 4 to 10 of an eleven-slot array. It has
 * no variables and observes nothing. After the initial all-ones value, its single dirty bit is set
 * only by invalidateAll. While that bit is set, executeBindings applies fixed backgrounds to
 * addPhoto, thumbImage and avatarView.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

public class ItemEditMyPhotoBinding extends UserItemEditMyPhotoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 hold the root and the three views passed by position to the superclass. The
        // id-found views take the rest.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gPhoto, 4);
        sViewsWithIds.put(R.id.tvNum, 5);
        sViewsWithIds.put(R.id.tvClear, 6);
        sViewsWithIds.put(R.id.iconVideo, 7);
        sViewsWithIds.put(R.id.iconDuration, 8);
        sViewsWithIds.put(R.id.tvDuration, 9);
        sViewsWithIds.put(R.id.groupVideo, 10);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // 0x1: full rebind
    private long mDirtyFlags = -1L;

    public ItemEditMyPhotoBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemEditMyPhotoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is ever registered, which is why onFieldChange has
        // no cases. Views are handed over by position, so this order must match the superclass
        // constructor's parameters.
        super(bindingComponent, root, 0
                // views
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[4]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );
        // Tags are cleared on the views that executeBindings writes to, and on the root.
        this.addPhoto.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbImage.setTag(null);
        this.avatarView.setTag(null);
        setRootTag(root);
        // The resulting 0x1 makes the first pass apply the three backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x1 is the only bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // There are no variables to store, so the value is ignored and true is returned for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // addPhoto alone gets a fill color (primary10). thumbImage and avatarView get the
            // same 12 with no color.
            app.binding.BindingAdapters.setStateBackground(this.addPhoto, androidx.databinding.ViewDataBinding.getColorFromResource(addPhoto, R.color.primary10), null,
                    null, null, null, null, null, null, 12, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.thumbImage, null, null, null, null, null, null, null, null,
                    12, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.avatarView, null, null, null, null, null, null, null, null,
                    12, null, null, null, null);
        }
    }
}
