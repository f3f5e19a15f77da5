/*
 * Maps a two-text row onto the TwoTextBindingBase fields and runs an empty binding cycle.
 * mapBindings fills a three-slot array: the root LinearLayoutCompat at 0, tvQuote at 1 and
 * tvReward at 2. The private constructor hands slots 1 and 2 to the superclass in that order and
 * keeps the root itself. mDirtyFlags alone tracks whether a rebind is pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding4.TwoTextBindingBase;
import com.norvarix.premlive.im.R;

/**
 * Binding for one row of im_item_chat_pay_bonus_role: the quote (title) and the reward (content).
 * It declares no variables.
 */
public class ChatPayBonusRoleItemBinding extends TwoTextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvQuote, 1);
        sViewsWithIds.put(R.id.tvReward, 2);
    }

    @NonNull
    private final LinearLayoutCompat rootLayout;

    private long mDirtyFlags = -1L;

    public ChatPayBonusRoleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChatPayBonusRoleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters: the superclass receives the quote view first and the reward view second,
        // matching slots 1 and 2 of sViewsWithIds.
        super(bindingComponent, root, 0
              , (TextView) bindings[1]
              , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root's layout tag once mapping has used it; setRootTag then links the binding
        // to the view.
        this.rootLayout.setTag(null);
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
