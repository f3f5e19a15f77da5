/*
 * Binds the initial user details screen: a back icon whose glyph depends on text direction, and a
 * title label and password input that get the same filled background. Three views are found by
 * binding tag and the rest by resource id, all passed up to InitUserIndexBinding. invalidateAll
 * sets bit 0x1, and executeBindings, when it sees that bit, reads the locale direction, sets the
 * back icon text and applies both backgrounds. Because nothing is bound from variables, each
 * rebind gives the same result until the locale direction changes.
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
import com.norvarix.premlive.base.utils.UiUtils;

import app.binding.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentInitUserIndexBinding extends InitUserIndexBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are left out because iconBack, inputPassword and labelTitle are found by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitle, 4);
        sViewsWithIds.put(R.id.view1, 5);
        sViewsWithIds.put(R.id.clear, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.view3, 8);
        sViewsWithIds.put(R.id.gender, 9);
        sViewsWithIds.put(R.id.male, 10);
        sViewsWithIds.put(R.id.iconMale, 11);
        sViewsWithIds.put(R.id.tvMale, 12);
        sViewsWithIds.put(R.id.female, 13);
        sViewsWithIds.put(R.id.iconFemale, 14);
        sViewsWithIds.put(R.id.tvFemale, 15);
        sViewsWithIds.put(R.id.tip, 16);
        sViewsWithIds.put(R.id.ok_button, 17);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentInitUserIndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots hold the root, three tagged views and fourteen id views; ok_button's 17
        // is the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, sViewsWithIds));
    }

    private FragmentInitUserIndexBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Each cast slot follows sViewsWithIds, so bindings[17], the view with id ok_button,
        // arrives as the LoginPressButtonLayout argument.
        super(bindingComponent, root, 0
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[9]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[14]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (com.norvarix.lib.library.component.layout.LoginPressButtonLayout) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
        // Clears the tags of the three views mapBindings found by tag, now that each has been
        // captured in a field.
        this.iconBack.setTag(null);
        this.labelTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputPassword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x1, the only bit executeBindings tests before updating
                // views.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock so an invalidation during this
            // pass schedules another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isRtlLocale = false;
        java.lang.String iconBackGetResourcesGetStringIsRtlLocaleIconBackGetResourcesGetString = null;
        android.content.res.Resources iconBackGetResources = null;

        // record which icon variant the current locale selects
        if ((dirtyFlags & 0x1L) != 0) {
            if(UiUtils.isRtlLocale()) {
                    dirtyFlags |= 0x4L;
            }
            else {
                    dirtyFlags |= 0x2L;
            }
        }
        // For a right-to-left locale the back icon uses icon_e901 and otherwise icon_e900, both
        // read from iconBack's own resources.
        if ((dirtyFlags & 0x1L) != 0) {
                isRtlLocale = UiUtils.isRtlLocale();
                iconBackGetResources = iconBack.getResources();
                iconBackGetResourcesGetStringIsRtlLocaleIconBackGetResourcesGetString = isRtlLocale?iconBackGetResources.getString(R.string.icon_e901):iconBackGetResources.getString(R.string.icon_e900);
                TextViewBindingAdapter.setText(iconBack, iconBackGetResourcesGetStringIsRtlLocaleIconBackGetResourcesGetString);
                // labelTitle and inputPassword receive the same colour resource and the same
                // numeric argument, 56, so they match.
                BindingAdapters.setStateBackground(labelTitle, ViewDataBinding.getColorFromResource(labelTitle, R.color.common_edit_text_bg), null, null, null, null, null, null, null, 56, null, null, null, null);
                BindingAdapters.setStateBackground(inputPassword, ViewDataBinding.getColorFromResource(inputPassword, R.color.common_edit_text_bg), null, null, null, null, null, null, null, 56, null, null, null, null);
        }
    }

}
