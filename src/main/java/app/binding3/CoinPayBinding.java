/*
 * Connects the coin purchase layout's thirteen mapped views to the fields of PriceListBinding,
 * without any variables. The public constructor runs mapBindings over root into a fourteen-slot
 * array, with viewIds giving slots 1 to 13. The private constructor then casts each slot to the
 * type PriceListBinding expects, in that constructor's parameter order. Rebinding only toggles a
 * local flag: invalidateAll sets bit 0 and requests a rebind, and executeBindings clears it
 * without touching any view.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class CoinPayBinding extends PriceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    // Maps view ids to their slot in the bindings array
    static {
        viewIds.put(R.id.contentRoot, 1);
        viewIds.put(R.id.line, 2);
        viewIds.put(R.id.title, 3);
        viewIds.put(R.id.layoutCoins, 4);
        viewIds.put(R.id.imgCoin, 5);
        viewIds.put(R.id.coins, 6);
        viewIds.put(R.id.endBarrier, 7);
        viewIds.put(R.id.priceOffTv, 8);
        viewIds.put(R.id.text, 9);
        viewIds.put(R.id.money, 10);
        viewIds.put(R.id.text2, 11);
        viewIds.put(R.id.recyclerView, 12);
        viewIds.put(R.id.play, 13);
    }

    // Bit 0 is set while a rebind is pending
    private long dirtyFlags = -1L;

    public CoinPayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
    }

    private CoinPayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Each cast must match the view class in the layout, or it throws ClassCastException; for
        // example, slot 8 must be a PriceOffTag.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (com.norvarix.premlive.base.view.wedgit.RoundConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.Barrier) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (com.norvarix.premlive.base.pay.view.PriceOffTag) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[3]
        );
        // bottomFrame is a PriceListBinding field; its tag is cleared before setRootTag ties this
        // binding to root.
        this.bottomFrame.setTag(null);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the same lock that invalidateAll takes, so a concurrent invalidateAll
     * is either cleared here or stays pending for the next rebind.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
