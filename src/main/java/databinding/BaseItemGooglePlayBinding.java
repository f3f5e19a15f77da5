/*
 * Looks up the four child views of a list row by id and exposes them, together with the root, as
 * final fields that the adapter sets directly. mapBindings fills a five-slot array, with the root
 * at 0 and ivIcon, tvName, last and imgSelected at 1 to 4 as sViewsWithIds lists them, and the
 * private constructor casts each slot. The binding cycle is empty: invalidateAll marks the single
 * dirty bit and schedules a rebind, executeBindings only clears it, and hasPendingBindings reports
 * whether it is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

/**
 * Binding for base_item_google_play, one pay channel row of GooglePlayDialog: the root clItem
 * holds the icon, name, last-used label and selected mark. It declares no variables.
 */
public class BaseItemGooglePlayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.last, 3);
        sViewsWithIds.put(R.id.imgSelected, 4);
    }

    @NonNull
    public final ConstraintLayout clItem;
    @NonNull
    public final ImageView imgSelected;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView last;
    @NonNull
    public final TextView tvName;

    /**
     * Starts at -1 so the binding counts as pending from creation. invalidateAll in the
     * constructor then sets it to 1, and the first executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public BaseItemGooglePlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BaseItemGooglePlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.clItem = (ConstraintLayout) bindings[0];
        this.ivIcon = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.last = (TextView) bindings[3];
        this.imgSelected = (ImageView) bindings[4];
        this.clItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, since the super call passes a local field count of 0,
     * so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
