/*
 * Binds a row form of the recharge item to the same superclass as ItemRechargeBinding, using the
 * same fourteen ids in a different slot order. Only the slot each view comes from differs; the
 * superclass receives the same views in the same argument positions. As with that class, there are
 * no variables or observed fields, so the binding work is limited to setting and clearing a single
 * dirty bit.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class ItemRechargeRowBinding extends ProfileBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout rootFrame;

    static {
        sIncludes = null;
        // Fifteen slots: slot 0 for the root and 1 to 14 for these ids, listed here in a different
        // order from ItemRechargeBinding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.img_coin, 2);
        sViewsWithIds.put(R.id.svga, 3);
        sViewsWithIds.put(R.id.goldCoinNum, 4);
        sViewsWithIds.put(R.id.giveGoldCoinNum, 5);
        sViewsWithIds.put(R.id.tvDiscount, 6);
        sViewsWithIds.put(R.id.llCountDown, 7);
        sViewsWithIds.put(R.id.countDownLeft, 8);
        sViewsWithIds.put(R.id.left, 9);
        sViewsWithIds.put(R.id.layoutPrice, 10);
        sViewsWithIds.put(R.id.dollar, 11);
        sViewsWithIds.put(R.id.orgPrice, 12);
        sViewsWithIds.put(R.id.tvReward, 13);
        sViewsWithIds.put(R.id.tvTag, 14);
    }


    public ItemRechargeRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemRechargeRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot to match the superclass parameter order; for example,
        // countDownLeft is slot 8 here and slot 10 in ItemRechargeBinding, yet both go first. A
        // wrong index casts the wrong view, which fails with ClassCastException when the types
        // differ or silently swaps views of the same type.
        super(bindingComponent, root, 0
            , (com.norvarix.premlive.base.view.wedgit.FixWidthTextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Requests a rebind as soon as the binding is built.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the only work done, which keeps hasPendingBindings false until the
        // next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
