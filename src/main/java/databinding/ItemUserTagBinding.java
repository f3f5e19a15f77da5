/*
 * Shows the tag name of a selected tag option in one TextView that is also the layout root.
 * setSelectTagOption stores the bean, sets bit 0x1 and asks for a rebind, and invalidateAll sets
 * the flags to 2. The framework later calls executeBindings, which takes and clears the flags
 * under the lock. If either bit was set, it reads the name through the bean's tag and writes it to
 * tvTag. A null bean or a null tag writes null.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvarix.premlive.base.data.model.user.OptionBean;
import com.norvarix.premlive.user.data.bean.SelectTagOptionBean;

import binding.BR;

/**
 * Shows a SelectTagOptionBean's tag name in the root TextView.
 */
public class ItemUserTagBinding extends SelectTagItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // runtime flags: 0x1 selectTagOption changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemUserTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one slot, index 0, which is the root TextView; no includes or id table are needed
        // because the root is the only bound view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags inside the lock, so a change made while the views are being
        // written sets new bits that the next pass will see.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tagName = null;
        SelectTagOptionBean selectTagOption = this.selectTagOption;
        // The 0x3 mask covers both a changed bean and a full rebind. For example, after
        // invalidateAll the flags are 2, and 2 & 3 is nonzero, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
            OptionBean tag = selectTagOption == null ? null : selectTagOption.getTag();
            tagName = tag == null ? null : tag.getName();
            TextViewBindingAdapter.setText(this.tvTag, tagName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the selectTagOption id is accepted, and any other id returns false. The cast throws
        // ClassCastException if the object is not a SelectTagOptionBean.
        if (BR.selectTagOption == variableId) {
            setSelectTagOption((SelectTagOptionBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is replaced; the 0x3 mask in
            // executeBindings still rewrites the text.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setSelectTagOption(@Nullable SelectTagOptionBean SelectTagOption) {
        // The field is set before the flag so that executeBindings, which reads
        // this.selectTagOption, finds the new bean once it sees the 0x1 bit.
        this.selectTagOption = SelectTagOption;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectTagOption);
        super.requestRebind();
    }

    private ItemUserTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // Clears the binding tag the layout put on the view once mapBindings has used it;
        // setRootTag then links the root to this binding.
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and nothing here
        // triggers a rebind.
        return false;
    }
}
