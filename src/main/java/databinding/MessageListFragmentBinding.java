/*
 * Maps the page's six views and hands five of them to ViewPagerIndicatorBinding, keeping the root
 * LinearLayout private here. The constructor ends with invalidateAll, so the first pass is already
 * scheduled when it returns.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.binding4.ViewPagerIndicatorBinding;

import com.norvarix.premlive.base.view.magicindicator.MagicIndicator;
import com.norvarix.premlive.im.R;

/**
 * Binds the message list page: the tab indicator, the top-fans tab with its count badge, and the
 * pager. No variables; a binding pass only clears the dirty flag.
 */
public class MessageListFragmentBinding extends ViewPagerIndicatorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id gets a fixed slot in the bindings array, and the constructor reads those same
    // indexes, so changing a number here means changing the matching cast below.
    sViewsWithIds.put(R.id.magicIndicator, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.frameContainer, 3);
    sViewsWithIds.put(R.id.titleText, 4);
    sViewsWithIds.put(R.id.viewPager, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public MessageListFragmentBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root at 0 plus the five ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MessageListFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes the pager first even though its slot is 5, so the argument order
    // follows that constructor and not the slot numbers.
    super(bindingComponent, root, 0
        , (ViewPager) bindings[5]
        , (MagicIndicator) bindings[1]
        , (LinearLayout) bindings[2]
        , (FrameLayout) bindings[3]
        , (TextView) bindings[4]
        );
    // The root has no id entry; it is reached as slot 0, and its binding tag is cleared before
    // setRootTag.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
