/*
 * Concrete data-binding class for a frame holding an edit text, a text view and a recycler view,
 * with no bindable variables. Construction maps four views from the root, clears their tags and
 * calls invalidateAll. The first executeBindings then gives each of the three child views a state
 * background with a color resource and a fixed number through BindingAdapters. Afterwards only
 * another invalidateAll sets the flag again and re-applies the same backgrounds.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.base.R;

import app.binding.BindingAdapters;

public class RecyclerPanelBinding extends EditRecyclerBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the single
     * full-rebind bit 0x1, and any nonzero value counts as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecyclerPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, every slot comes from the layout's binding tags: 0 is the frame, 1 the
        // edit text, 2 the text view and 3 the recycler view, as the casts below read them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (EditText) bindings[1]
            , (RecyclerView) bindings[3]
            );
        // Tags are cleared after the views are stored, removing the binding markers from
        // inflation.
        this.textView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.editText.setTag(null);
        this.recyclerView.setTag(null);

    // setRootTag ties the root to this binding, and invalidateAll runs last so the first rebind
    // finds every field assigned.
    setRootTag(root);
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
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }


	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a flag set while binding runs is kept
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // static backgrounds, applied on the first (full) rebind only
        if ((dirtyFlags & 0x1L) != 0) {
            // Each color is resolved through the view's own context. The number argument differs
            // per view (3, 50, 5), and its meaning is set inside
            // BindingAdapters.setStateBackground.
            BindingAdapters.setStateBackground(this.textView, androidx.databinding.ViewDataBinding.getColorFromResource(this.textView, R.color.green600), null, null, null, null, null, null, null, 3, null, null, null, null);
            BindingAdapters.setStateBackground(this.editText, androidx.databinding.ViewDataBinding.getColorFromResource(this.editText, R.color.lightLight90), null, null, null, null, null, null, null, 50, null, null, null, null);
            BindingAdapters.setStateBackground(this.recyclerView, androidx.databinding.ViewDataBinding.getColorFromResource(this.recyclerView, R.color.lightLight90), null, null, null, null, null, null, null, 5, null, null, null, null);
        }
    }
}
