/*
 * Binds an item layout to ItemBinding's fields and gives textLabel one fixed background.
 * Construction maps nine slots, casts them into the superclass, clears the marker tags and
 * schedules a rebind. executeBindings copies and clears the dirty flags under the lock. Only when
 * bit 0x1 was set does it call BindingAdapters.setStateBackground, so the background is reapplied
 * once per invalidateAll.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

import app.binding.BindingAdapters;

public class ItemHomeCallPremBinding extends ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 0 and 1 are not filled from this id map. Slot 0 becomes the root layout.
        viewIdMap.put(R.id.bg, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.countryLayout, 4);
        viewIdMap.put(R.id.countryImage, 5);
        viewIdMap.put(R.id.countryText, 6);
        viewIdMap.put(R.id.call, 7);
        viewIdMap.put(R.id.chat, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemHomeCallPremBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 9 covers indices 0 to 8, the highest index used in the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
    private ItemHomeCallPremBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.norvarix.premlive.base.view.wedgit.ARTextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // textLabel is the view that executeBindings styles, and its tag is cleared here along
        // with the root's.
        this.textLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // The flags are copied and zeroed under the lock. If invalidateAll runs during the adapter
        // call, it sets a fresh bit and triggers another pass, so the request is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // The color is resolved through textLabel's context. Every other adapter argument
                // is null or a fixed literal, so the result does not depend on any state of this
                // binding.
                BindingAdapters.setStateBackground(this.textLabel, androidx.databinding.ViewDataBinding.getColorFromResource(this.textLabel, R.color.darkDark40), null, null, null, null, null, null, null, 8, null, null, null, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
