/*
 * Data binding for a recharge price item whose root is a ConstraintLayout; it fills the views of
 * CoinPriceBaseBinding. The static table maps thirteen view ids to slots 1 to 13 of a
 * fourteen-slot array, with the root in slot 0. The private constructor casts each slot into the
 * superclass's alphabetical parameter order. No values are bound, because executeBindings only
 * clears the dirty flag, so the class gives typed access to the views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class ItemRechargeDialogBinding extends CoinPriceBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers are the indices used by the constructor's casts, so the two must change
    // together.
    sViewsWithIds.put(R.id.item, 1);
    sViewsWithIds.put(R.id.img_coin, 2);
    sViewsWithIds.put(R.id.goldCoinNum, 3);
    sViewsWithIds.put(R.id.giveGoldCoinNum, 4);
    sViewsWithIds.put(R.id.tvDiscount, 5);
    sViewsWithIds.put(R.id.layoutPrice, 6);
    sViewsWithIds.put(R.id.dollar, 7);
    sViewsWithIds.put(R.id.llCountDown, 8);
    sViewsWithIds.put(R.id.countDownLeft, 9);
    sViewsWithIds.put(R.id.left, 10);
    sViewsWithIds.put(R.id.svga, 11);
    sViewsWithIds.put(R.id.tvTag, 12);
    // The view with id priceOffTv fills slot 13, which the constructor casts to PriceOffTag.
    sViewsWithIds.put(R.id.priceOffTv, 13);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public ItemRechargeDialogBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 slots: the root slot plus the 13 id slots above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ItemRechargeDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed out of numeric order to match the superclass's alphabetical parameters. For
    // example, countDownLeft is slot 9 and dollar is slot 7.
    super(bindingComponent, root, 0
        , (com.norvarix.premlive.base.view.wedgit.FixWidthTextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (com.norvarix.premlive.base.pay.view.PriceOffTag) bindings[13]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's binding tag once mapping is done.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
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
    boolean variableSet = true;
    // Returns true for any id without storing the value.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero observed local fields, so this call never has work to do.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, since this layout binds no values.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
