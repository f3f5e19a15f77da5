/*
 * Binds a settings screen of nine setting item views and a close button, all held in fields of
 * SettingsBinding, to fixed styling and one A/B test check. The constructor maps the inflated
 * layout into an 11-slot array, hands the slots to the parent constructor, clears lookup tags and
 * calls invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings then
 * reads and clears the flags under the lock and applies visibility and backgrounds. No variables
 * or observable fields are tracked, so the A/B flag is read again only after another
 * invalidateAll.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

import abtest.AbTestManager;
import app.binding.BindingAdapters;

public class FragmentMySettingBinding extends SettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Views found by id rather than by binding tag: btnClose lands in slot 10 of the array that
   * mapBindings fills.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btnClose, 10);
  }

  /**
   * Only bit 0x1 is used: invalidateAll sets it and executeBindings clears it.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout mboundView0;
  public FragmentMySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings allocates 11 slots: slot 0 holds the root FrameLayout, slots 1 to 9 the setting
    // items and slot 10 btnClose.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a request that arrives while the views
    // are updated sets a fresh bit and causes another pass, instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The false default is never applied, because the value is read only inside the same dirty-bit
    // branch that assigns it.
    boolean androidxDatabindingViewDataBindingSafeUnboxVm1AbTest = false;

      if ((dirtyFlags & 0x1L) != 0) {
                // items 1 and 5 are shown only while the A/B test flag is off
                androidxDatabindingViewDataBindingSafeUnboxVm1AbTest = !AbTestManager.getInstance().isAbTest();
      }
      if ((dirtyFlags & 0x1L) != 0) {
          BindingAdapters.setViewVisible(this.settingItem1, androidxDatabindingViewDataBindingSafeUnboxVm1AbTest);
          // Every item gets common_page_bg in both colour slots; the items differ only in which
          // later slots carry 16, and items 4, 7 and 9 pass none.
          BindingAdapters.setStateBackground(this.settingItem1, ViewDataBinding.getColorFromResource(settingItem1, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem1, R.color.common_page_bg), null, null, null, null, 16, null, null, null, null);
          BindingAdapters.setStateBackground(this.settingItem2, ViewDataBinding.getColorFromResource(settingItem2, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem2, R.color.common_page_bg), null, null, null, null, 16, null, null, null, null);
          BindingAdapters.setStateBackground(this.settingItem3, ViewDataBinding.getColorFromResource(settingItem3, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem3, R.color.common_page_bg), null, null, null, null, null, null, 16, null, 16);
          BindingAdapters.setStateBackground(this.settingItem4, ViewDataBinding.getColorFromResource(settingItem4, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem4, R.color.common_page_bg), null, null, null, null, null, null, null, null, null);
          BindingAdapters.setViewVisible(this.settingItem5, androidxDatabindingViewDataBindingSafeUnboxVm1AbTest);
          BindingAdapters.setStateBackground(this.settingItem5, ViewDataBinding.getColorFromResource(settingItem5, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem5, R.color.common_page_bg), null, null, null, null, 16, null, null, null, null);
          BindingAdapters.setStateBackground(this.settingItem6, ViewDataBinding.getColorFromResource(settingItem6, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem6, R.color.common_page_bg), null, null, null, null, 16, null, null, null, null);
          BindingAdapters.setStateBackground(this.settingItem7, ViewDataBinding.getColorFromResource(settingItem7, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem7, R.color.common_page_bg), null, null, null, null, null, null, null, null, null);
          BindingAdapters.setStateBackground(this.settingItem8, ViewDataBinding.getColorFromResource(settingItem8, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem8, R.color.common_page_bg), null, null, null, null, null, 16, null, 16, null);
          BindingAdapters.setStateBackground(this.settingItem9, ViewDataBinding.getColorFromResource(settingItem9, R.color.common_page_bg), null, null, ViewDataBinding.getColorFromResource(settingItem9, R.color.common_page_bg), null, null, null, null, null, null, null, null, null);
      }
  }
  /**
   * Returns true from construction until the first executeBindings clears the flag, and again
   * after each invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  /**
   * Every id is dropped and reported as set, since executeBindings reads no bound variable.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
  /**
   * Nothing is observed, so a field change never marks this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  /**
   * The parent constructor's parameter order differs from the slot order (for example, slot 7 is
   * the third item view passed), so renumbering the layout's slots means revising these casts
   * together with the parent's parameters.
   */
  private FragmentMySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[10]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[1]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[2]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[7]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[5]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[9]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[8]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[4]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[3]
        , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clearing the tags removes the markers that mapBindings used to find these views.
    this.mboundView0.setTag(null);
    this.settingItem1.setTag(null);
    this.settingItem2.setTag(null);
    this.settingItem3.setTag(null);
    this.settingItem4.setTag(null);
    this.settingItem5.setTag(null);
    this.settingItem6.setTag(null);
    this.settingItem7.setTag(null);
    this.settingItem8.setTag(null);
    this.settingItem9.setTag(null);
    // setRootTag stores this binding on the root so it can be looked up from the view;
    // invalidateAll then schedules the first bind.
    setRootTag(root);
    invalidateAll();
  }
}
