/*
 * Binds a card-stack screen with title, filter, refresh, recycler and three action buttons, plus
 * an included loading layout held as a nested LottieBinding. The static block records the include
 * in slot 1 and the id views in slots 2 to 9, which mapBindings fills. The included binding is
 * registered as local field 0, so its changes reach onFieldChange and set bit 0x1, while
 * invalidateAll uses bit 0x2. Invalidation, pending checks, lifecycle owner and execution are each
 * forwarded to the loading binding so both update together.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.layout.LottieBinding;

import com.norvarix.premlive.R;

public class FragmentHomeChatBinding extends CardStackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits directly under the root (index 0); include_layout_loading is inflated
        // into slot 1 with its own binding.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(0
                , new String[] {"include_layout_loading"}
                , new int[] {1}
                , new int[] {R.layout.include_layout_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.filter, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.functionView, 6);
        sViewsWithIds.put(R.id.dislike, 7);
        sViewsWithIds.put(R.id.message, 8);
        sViewsWithIds.put(R.id.like, 9);
    }

    /**
     * Bit 0x1 marks a change reported by the loading binding and bit 0x2 marks a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentHomeChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root, the included loading layout and the eight id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }

    private FragmentHomeChatBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 reserves one observable field slot, which the loading binding occupies as local
        // field 0.
        super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        , (LottieBinding) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[8]
        , (com.yuyakaido.android.cardstackview.CardStackView) bindings[5]
        , (com.norvarix.premlive.base.view.wedgit.CustomSwipeRefreshLayout) bindings[4]
        , (com.norvarix.premlive.base.view.wedgit.GradientTextView) bindings[2]
        );
        // Makes the loading binding part of this one so that its rebinds are run through this
        // binding.
        this.setContainedBinding(this.loadingView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2, not 0x1, because 0x1 is reserved for changes from the loading binding.
                mDirtyFlags = 0x2L;
        }
        // Without this, the loading layout would keep stale values after a full invalidation of
        // this screen.
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen is still pending if the nested loading binding has unexecuted work, even when
        // this binding's flags are zero.
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested binding also observes the same lifecycle.
        loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loading binding registered by the constructor; other ids
                // are ignored.
                return onChangeLoading((LottieBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(LottieBinding LoadingViewBinding, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to every property, which marks bit 0x1 and reports
            // that a rebind is needed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the loading binding's pending work as part of this pass.
        executeBindingsOn(loadingView);
    }

}
