/*
 * Binds one tag item: a lone TextView root that shows the name of an OptionBean and gets a state
 * background. setOption stores the bean, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings copies and clears the flags. It then refreshes the text when
 * either bit is set and reapplies the background only for 0x2.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.data.model.user.OptionBean;
import com.norvarix.premlive.user.R;

import binding.BR;
import app.binding.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemUserTag2Binding extends UserTagItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is found by id; mapBindings with a count of 1 returns just the root TextView.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final TextView text;

    // runtime flags: 0x1 option changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemUserTag2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String optionName = null;
        String optionText = null;
        OptionBean option = this.option;
        // Mask 0x3 covers both bits; a null option leaves the text null, so the view is cleared
        // rather than keeping an old name.
        if ((dirtyFlags & 0x3L) != 0) {
            if (option != null) {
                // read option.name
                optionName = option.getName();
            }
            optionText = optionName == null ? null : optionName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text, optionText);
        }
        // Example: after setOption alone the flags are 0x1, so 0x1 & 0x2 is 0 and the background
        // is not reapplied.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setStateBackground(this.text, getColorFromResource(this.text, R.color.darkDark10), null, null, null, null, null, null, null, 26, null, null, null, null);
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
        boolean variableSet = true;
        // Returns false for any id other than BR.option, so a caller can tell the variable was not
        // consumed.
        if (BR.option == variableId) {
            setOption((OptionBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending 0x1, but the 0x3 mask still refreshes the text on the
            // next pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setOption(@Nullable OptionBean Option) {
        this.option = Option;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.option);
        super.requestRebind();
    }

    private ItemUserTag2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.text = (TextView) bindings[0];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
