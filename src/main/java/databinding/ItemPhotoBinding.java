/*
 * Maps the four views of a photo grid item and hands them to UserItemPhotoBinding, which exposes
 * them. mapBindings fills five slots: the root at 0, then photo_image, video_icon, duration_view
 * and duration_text at 1 to 4, as sViewsWithIds lists them. Construction clears the root's tag,
 * attaches the binding and marks it dirty with invalidateAll.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

/**
 * Binding for a photo grid item; PhotoItemAdapter sets its views directly. It declares no variables.
 */
public class ItemPhotoBinding extends UserItemPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_image, 1);
        sViewsWithIds.put(R.id.video_icon, 2);
        sViewsWithIds.put(R.id.duration_view, 3);
        sViewsWithIds.put(R.id.duration_text, 4);
    }

    // runtime flags
    private long mDirtyFlags = -1L;

    public ItemPhotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    /**
     * Pending from construction until executeBindings sets mDirtyFlags to zero.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ItemPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: duration_text comes
        // first, from bindings[4], and duration_view comes second, from bindings[3], passed as a
        // plain View.
        super(bindingComponent, root, 0
              ,(android.widget.TextView) bindings[4]
              ,(View) bindings[3]
              ,(android.widget.ImageView) bindings[1]
              ,(android.widget.ImageView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No fields are observed, so no change marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
