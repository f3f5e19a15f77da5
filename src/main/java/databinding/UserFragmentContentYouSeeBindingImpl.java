/*
 * Maps four slots, the root at 0 and the three ids at 1 to 3, casts each to the type the base
 * expects and hands them up. invalidateAll, called last in the constructor, sets the single dirty
 * bit and schedules a pass. executeBindings clears that bit, and hasPendingBindings reads it under
 * the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.titlebar.SuperTitleBar;
import com.norvarix.premlive.base.view.setting.SettingItemView;
import com.norvarix.premlive.user.R;

/**
 * Binds user_fragment_content_you_see. It has no variables: its views are found by id only.
 */
public class UserFragmentContentYouSeeBindingImpl extends UserFragmentContentYouSeeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must stay in step with the indexes cast in the private constructor.
        sViewsWithIds.put(R.id.switchItem, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
    }

    private long mDirtyFlags = -1L;

    public UserFragmentContentYouSeeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserFragmentContentYouSeeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SettingItemView) bindings[1]
            , (TextView) bindings[2]
            , (SuperTitleBar) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Slot 0, the root, has its binding tag cleared just above; setRootTag then links the root
        // and this binding.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
