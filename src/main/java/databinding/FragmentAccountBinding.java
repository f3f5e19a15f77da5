/*
 * Binds the account screen: a root LinearLayout holding a row layout, an icon, a title bar and a
 * phone-number text view. mapBindings fills five slots; slots 1, 3 and 4 go to the superclass and
 * slots 0 and 2 stay here. No variables exist, so executeBindings does work only after
 * invalidateAll sets bit 0x1. It then reapplies the row background and picks the icon glyph by
 * layout direction.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.utils.UiUtils;
import com.norvarix.premlive.user.R;
import com.garrilix.titlebar.SuperTitleBar;

import app.binding.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentAccountBinding extends UserFragmentAccountBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the title bar and phone-number views to slots 3 and 4 of the binding array.
        sViewsWithIds.put(R.id.titlebar, 3);
        sViewsWithIds.put(R.id.tvPhoneNum, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout2;
    @NonNull
    private final IconTextView icon;

    // runtime flags
    private long mDirtyFlags = -1L;

    public FragmentAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change made during execution
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            if (UiUtils.isRtlLocale()) {
                dirtyFlags |= 0x4L;
            } else {
                dirtyFlags |= 0x2L;
            }
        }

        // Runs only on a full rebind, because these values come from resources and the locale
        // rather than from any variable.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setStateBackground(this.changePhoneLayout, getColorFromResource(this.changePhoneLayout, R.color.lightLight10), null, null, getColorFromResource(this.changePhoneLayout, R.color.lightLight10), null, null, null, null, 16, null, null, null, null);
            // Uses the icon_e900 glyph for right-to-left locales and icon_e901 otherwise.
            TextViewBindingAdapter.setText(this.icon, UiUtils.isRtlLocale() ? this.icon.getResources().getString(R.string.icon_e900) : this.icon.getResources().getString(R.string.icon_e901));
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
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private FragmentAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              ,(ConstraintLayout) bindings[1]
              ,(SuperTitleBar) bindings[3]
              ,(TextView) bindings[4]
            );
        // changePhoneLayout is a superclass field, so it is set only after super() has run.
        this.changePhoneLayout.setTag(null);
        // Slots 0 and 2 are held only by this class; their tags are cleared so they no longer
        // carry binding markers.
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.icon = (IconTextView) bindings[2];
        this.icon.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set so the first execution applies the background and the glyph.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
