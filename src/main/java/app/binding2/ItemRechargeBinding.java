/*
 * Binds a recharge item layout rooted in a FrameLayout, with fourteen views looked up by id and
 * handed to the superclass. It declares no variables and observes no fields, so invalidateAll only
 * sets one dirty bit and executeBindings only clears it.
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

public class ItemRechargeBinding extends ProfileBinding3 {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout rootFrame;

    static {
        sIncludes = null;
        // Slots 1 to 14 map ids to positions in the bindings array; slot 0 is the root, which is
        // why fifteen slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.img_coin, 2);
        sViewsWithIds.put(R.id.goldCoinNum, 3);
        sViewsWithIds.put(R.id.giveGoldCoinNum, 4);
        sViewsWithIds.put(R.id.tvDiscount, 5);
        sViewsWithIds.put(R.id.layoutPrice, 6);
        sViewsWithIds.put(R.id.dollar, 7);
        sViewsWithIds.put(R.id.orgPrice, 8);
        sViewsWithIds.put(R.id.llCountDown, 9);
        sViewsWithIds.put(R.id.countDownLeft, 10);
        sViewsWithIds.put(R.id.left, 11);
        sViewsWithIds.put(R.id.svga, 12);
        sViewsWithIds.put(R.id.tvReward, 13);
        sViewsWithIds.put(R.id.tvTag, 14);
    }


    public ItemRechargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the superclass in its parameter order, not in slot order: for example,
        // the first argument is slot 10, the countDownLeft view, and the SVGA view in slot 12 is
        // the eleventh. ItemRechargeRowBinding assigns different slots to the same ids but passes
        // the same views in the same positions, so any change to the slot table here must be
        // matched in this argument list.
        super(bindingComponent, root, 0
            , (com.norvarix.premlive.base.view.wedgit.FixWidthTextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag marks the root as belonging to this binding.
        this.rootFrame.setTag(null);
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
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
