/*
 * Binds a conversation row by mapping fourteen id'd views, slots 1 to 14, and the root in slot 0
 * into a 15-slot array and passing all fifteen to the parent constructor. Unlike the other row
 * bindings here, it keeps no private root field; it clears the tag through the parent's
 * contentLayout field instead. Dirty tracking uses the single bit 0x1 under a lock on the
 * instance, and the class binds no variables or observed fields.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.im.R;

public class ConversationListItemBinding extends ConversationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must agree with the casts in the private constructor; for example,
        // conversation_unread at 11 becomes a TextView and iconPinTop at 12 an ImageView.
        sViewsWithIds.put(R.id.conversation_icon, 1);
        sViewsWithIds.put(R.id.user_status, 2);
        sViewsWithIds.put(R.id.userType, 3);
        sViewsWithIds.put(R.id.layoutTitle, 4);
        sViewsWithIds.put(R.id.conversation_title, 5);
        sViewsWithIds.put(R.id.conversation_time, 6);
        sViewsWithIds.put(R.id.layoutContent, 7);
        sViewsWithIds.put(R.id.iconReward, 8);
        sViewsWithIds.put(R.id.tv_error, 9);
        sViewsWithIds.put(R.id.conversation_last_msg, 10);
        sViewsWithIds.put(R.id.conversation_unread, 11);
        sViewsWithIds.put(R.id.iconPinTop, 12);
        sViewsWithIds.put(R.id.officialTitle, 13);
        sViewsWithIds.put(R.id.official_unread, 14);
    }

    public ConversationListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the root at 0 plus the ids numbered 1 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ConversationListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. The root
        // ConstraintLayout from slot 0 is the ninth argument, and user_status (slot 2) is passed
        // as a plain View.
        super(bindingComponent, root, 0
            , (QMUIRadiusImageView2) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[8]
            , (LinearLayoutCompat) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (LinearLayoutCompat) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (IconTextView) bindings[9]
            , (View) bindings[2]
            , (ImageView) bindings[3]
            );
        // Slot 0 has no field in this class, so its tag is cleared through contentLayout from the
        // parent type.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set, then the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change can mark this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work a pass does.
            mDirtyFlags = 0;
        }
    }
}
