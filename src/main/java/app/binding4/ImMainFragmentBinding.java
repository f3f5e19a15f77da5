/*
 * Binds the message home screen, which embeds one included layout. The static block registers that
 * include at slot 1 under the root and maps seven child ids to slots 2 to 8. The constructor
 * passes them to MainBaseBinding and registers toolbarInclude as a contained binding.
 * Invalidation, pending checks, lifecycle owner and execution are each forwarded to
 * toolbarInclude, and one observed field slot lets changes in the included binding mark this
 * binding dirty.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.norvarix.premlive.base.view.wedgit.GradientTextView;
import binding.BR;
import com.norvarix.premlive.im.R;

/**
 * 消息首页
 *
 */
public class ImMainFragmentBinding extends MainBaseBinding {


    @Nullable
    private static final IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Nine slots: 0 is the root, 1 is the included layout, and 2 to 8 are the mapped ids.
        // setIncludes(0, ...) places the include inside the view at slot 0.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0
                , new String[] {"im_notification_tip_item"}
                , new int[] {1}
                , new int[] {R.layout.im_notification_tip_item});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layoutImTitle, 2);
        viewIdMap.put(R.id.messageTab, 3);
        viewIdMap.put(R.id.friendTab, 4);
        viewIdMap.put(R.id.tvMissCallCount, 5);
        viewIdMap.put(R.id.bgViewShop, 6);
        viewIdMap.put(R.id.tvShop, 7);
        viewIdMap.put(R.id.conversationListViewPager, 8);
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout3;

    public ImMainFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
    private ImMainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (View) bindings[6]
            , (ViewPager) bindings[8]
            , (GradientTextView) bindings[4]
            , (LottieBindingBase) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (GradientTextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );

        // Links toolbarInclude to this binding as its container, so its rebind requests go through
        // this binding. It runs before invalidateAll, which already calls into the child.
        setContainedBinding(this.toolbarInclude);
        this.rootLayout3 = (LinearLayoutCompat) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation, kept apart from 0x1, which onNotificationChanged
            // sets when the included binding reports a change.
            mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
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
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 1 passed to the superclass constructor gives exactly one observed slot, id 0; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onNotificationChanged((LottieBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onNotificationChanged(LottieBindingBase Notification, int fieldId) {
        switch (fieldId) {
            case BR._all: {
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
        // Runs the included binding's pending work inside this binding's pass; this layout has no
        // expressions of its own, so resetting the flags is its only own work.
        executeBindingsOn(toolbarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
