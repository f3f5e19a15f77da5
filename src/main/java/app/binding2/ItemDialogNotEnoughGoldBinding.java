/*
 * Binds an item layout of seven views with no variables or binding expressions: the root
 * FrameLayout is kept here and the six id-mapped views go to the superclass. A rebind pass only
 * clears the dirty flags, so the class just holds typed view references.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemDialogNotEnoughGoldBinding extends AbstractItemBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Slot 0, the only tag-mapped view; it is not among the views the superclass receives.
   */
  @NonNull
  private final FrameLayout root;

  // Invalidate flag for dirty checking
  private long dirtyFlags = -1;

  public ItemDialogNotEnoughGoldBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0, and ids item through tvReward at 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
  }

  private ItemDialogNotEnoughGoldBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 5, 4, 3, 2, 1 and 6 go to the superclass in that order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.root = (android.widget.FrameLayout) bindings[0];
    this.root.setTag(null);
    // Here root is the constructor parameter, which shadows the field of the same name.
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
    // Accepts any id; nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    // No view needs writing; resetting the flags ends the pending state that hasPendingBindings
    // reports.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
  static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norvarix.premlive.R.id.item, 1);
        sViewsWithIds.put(com.norvarix.premlive.R.id.img_coin, 2);
        sViewsWithIds.put(com.norvarix.premlive.R.id.goldCoinNum, 3);
        sViewsWithIds.put(com.norvarix.premlive.R.id.giveGoldCoinNum, 4);
        sViewsWithIds.put(com.norvarix.premlive.R.id.dollar, 5);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvReward, 6);
  }
}
