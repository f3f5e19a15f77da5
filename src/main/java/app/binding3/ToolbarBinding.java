/*
 * Concrete data-binding class for a toolbar with two bound variables, selected and title. Each
 * setter stores its value, sets a dirty bit, notifies observers and requests a rebind.
 * executeBindings then reads the bits and updates only the views affected: selected drives the
 * first panel's visibility, title drives the footer text and its visibility, and a full rebind
 * picks the icon button's glyph from the locale direction. Views that have ids but no expressions
 * are found through an id map.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.UiUtils;

import binding.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ToolbarBinding extends BaseActivityBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 4 to 7 of the eight-slot bindings array; slots 0 to 3 come from the
        // layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_toolbar, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.rightLayout, 6);
        sViewsWithIds.put(R.id.contentView, 7);
    }

    // 0x1: selected changed, 0x2: title changed, 0x4: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
            );
        this.firstPanel.setTag(null);
        this.secondPanel.setTag(null);
        this.footerText.setTag(null);
        this.iconButton.setTag(null);

    setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is set, yet it is enough: 0x4 & 0x5 and 0x4 & 0x6 are both
            // nonzero, so every view is refreshed.
            mDirtyFlags = 0x4L;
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
        // An unknown id returns false so the caller knows the variable is not handled here; a
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // The field is written before the bit is set and the rebind is requested, so the pending
        // pass reads the new value. Several setter calls before that pass merge into one rebind,
        // with their bits OR-ed together, e.g. 0x1 | 0x2 = 0x3.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String iconButtonAndroidStringIconE901AndroidStringIconE900 = null;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during binding
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean Selected = selected;
        java.lang.String Title = title;
        int SelectedFirstPanelAndroidViewVisible = 0;
        int TitleIsEmptyTitleFooterTextAndroidViewVisible = 0;
        boolean TitleIsEmpty = false;
    
        // Only a full rebind checks the locale direction, recording it as 0x10 or 0x8 in the local
        // copy.
        if ((dirtyFlags & 0x4L) != 0) {
            if(UiUtils.isRtlLocale()) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox turns a null selected into false, so until setSelected is called with
            // true, a full rebind yields 8 (View.GONE) and the panel stays hidden.
            boolean SelectedFirstPanelAndroidViewVisibleSelectedFirstPanelVisibleSelectedInVisible = ViewDataBinding.safeUnbox(Selected);
            if((dirtyFlags & 0x5L) != 0) {
                if(SelectedFirstPanelAndroidViewVisibleSelectedFirstPanelVisibleSelectedInVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // the panel is gone while not selected
            SelectedFirstPanelAndroidViewVisible = (SelectedFirstPanelAndroidViewVisibleSelectedFirstPanelVisibleSelectedInVisible) ? 0 : 8;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // TextUtils.isEmpty counts null as empty too, so a null title gives 4
                // (View.INVISIBLE); the footer keeps its space, unlike the panel's 8.
                TitleIsEmpty = android.text.TextUtils.isEmpty(Title);
            if((dirtyFlags & 0x6L) != 0) {
                if(TitleIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
    
                // the title is invisible while empty
                TitleIsEmptyTitleFooterTextAndroidViewVisible = (TitleIsEmpty) ? 4 : 0;
        }
        // Views are written only after all values are computed, each under the same mask as its
        // computation, so a title-only change (0x2 & 0x5 = 0) leaves the panel untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.firstPanel.setVisibility(SelectedFirstPanelAndroidViewVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text is set even when empty, so an earlier title is cleared before the footer is
            // hidden.
            TextViewBindingAdapter.setText(this.footerText, Title);
            this.footerText.setVisibility(TitleIsEmptyTitleFooterTextAndroidViewVisible);
        }
        // The glyph is set only on a full rebind, so a change in locale direction shows only after
        // invalidateAll or a new binding.
        if ((dirtyFlags & 0x4L) != 0) {

                // the icon glyph depends on UiUtils.isRtlLocale()
                iconButtonAndroidStringIconE901AndroidStringIconE900 = this.iconButton.getResources().getString(UiUtils.isRtlLocale() ? R.string.icon_e901 : R.string.icon_e900);
            TextViewBindingAdapter.setText(this.iconButton, iconButtonAndroidStringIconE901AndroidStringIconE900);
        }
    }
}
