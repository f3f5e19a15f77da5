/*
 * Finds the fragment container of the chat activity layout and passes it to
 * FragmentContainerBinding, leaving the binding cycle empty. mapBindings returns two slots: the
 * root FrameLayout at 0 and R.id.layout_container at 1. The container view goes to the superclass,
 * while the root is kept in a private field only so its tag can be cleared. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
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

import com.norvarix.premlive.im.R;

/**
 * Binding for im_activity_chatting: a FrameLayout holding the container the chat fragment is added
 * to. It declares no variables.
 */
public class ChattingActivityBinding extends FragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_container, 1);
    }

    @NonNull
    private final FrameLayout container;

    /**
     * Begins at -1 so the binding is pending before invalidateAll runs. It is 1 after construction
     * and 0 after the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ChattingActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ChattingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast requires the view with id layout_container to be a FragmentContainerView.
        super(bindingComponent, root, 0
              ,(FragmentContainerView) bindings[1]
            );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
