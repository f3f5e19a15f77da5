/*
 * Binds a list item with a tagged text view and seven views located by resource id, passed up to
 * AvatarItemBinding2. A single dirty bit starts each pass: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it under a lock and gives the tagged text view a coloured
 * background. No variables or observable fields are bound, so every pass repeats that one
 * background call.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

import app.binding.BindingAdapters;

public class ItemHomeCallBinding extends AvatarItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is missing because animatedText is found by its tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.countryLayout, 4);
        sViewsWithIds.put(R.id.countryImage, 5);
        sViewsWithIds.put(R.id.countryText, 6);
        sViewsWithIds.put(R.id.call, 7);
        sViewsWithIds.put(R.id.chat, 8);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemHomeCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, animatedText in slot 1, and seven id views in slots 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }

    private ItemHomeCallBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // bindings[1] is the tagged ARTextView, handed to the parent as animatedText; the other
        // casts follow the id map.
        super(bindingComponent, root, 0
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (com.norvarix.premlive.base.view.wedgit.ARTextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag now that the view has been captured in a field.
        this.animatedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to 0x1, which executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while the flags are non-zero, which is from construction until the first
        // executeBindings run.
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
            // Reading and clearing together keeps an invalidation made during this run from being
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Resolves darkDark40 against animatedText and passes 8 in the same position the
                // other layouts use; all other options stay null.
                BindingAdapters.setStateBackground(animatedText, ViewDataBinding.getColorFromResource(animatedText, R.color.darkDark40), null, null, null, null, null, null, null, 8, null, null, null, null);
        }
    }

}
