/*
 * Turns an inflated root into this binding: mapBindings fills a two-slot array, slot 1 (the nav
 * host) goes to the superclass and slot 0 becomes the root FrameLayout. Its one piece of state is
 * mDirtyFlags. The flag starts at -1, invalidateAll sets it to 1 and executeBindings clears it, so
 * hasPendingBindings is true only between an invalidation and the next execution.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.norvarix.premlive.user.R;

/**
 * Binding for a FrameLayout screen hosting a fragment container, built on
 * FragmentContainerBinding. It declares no variables.
 */
public class ActivityMySettingBinding extends FragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_host_fragment, 1);
    }

    // views
    @NonNull
    private final FrameLayout container;

    // runtime flags
    private long mDirtyFlags = -1L;

    public ActivityMySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array to match the two slots that the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings through the base class after the flag is set under the lock.
        requestRebind();
    }

    private ActivityMySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              ,(FragmentContainerView) bindings[1]
            );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
