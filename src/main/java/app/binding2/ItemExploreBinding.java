/*
 * Binds a variable-free layout with a ConstraintLayout root to seven child views, among them a
 * ViewPager2 and an indicator view. The static id map numbers the children 1 to 7, and mapBindings
 * fills an eight-slot array with the root in slot 0. The private constructor passes the slots to
 * the parent in its own order, then tags the root and schedules a first pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.R;
import com.norvarix.premlive.ui.explore.ExploreIndicatorView;

public class ItemExploreBinding extends ExploreBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because mapBindings puts the root in slot 0; seven children plus the
        // root give the eight entries requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.indicatorContainer, 2);
        sViewsWithIds.put(R.id.more, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.countryLayout, 5);
        sViewsWithIds.put(R.id.countryImage, 6);
        sViewsWithIds.put(R.id.countryText, 7);
    }
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;
    public ItemExploreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // The check holds the same lock that executeBindings and invalidateAll use, so a flag
        // written on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
    private ItemExploreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own order, so slot 6, the ShapeableImageView, is
        // passed first and slot 1, the ViewPager2, last.
        super(bindingComponent, root, 0
            , (ShapeableImageView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[7]
            , (ExploreIndicatorView) bindings[2]
            , (IconTextView) bindings[3]
            , (TextView) bindings[4]
            , (ViewPager2) bindings[1]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Records this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
}
