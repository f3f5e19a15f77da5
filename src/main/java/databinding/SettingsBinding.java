/*
 * Abstract data-binding base for a settings screen, holding an icon text view and nine setting
 * rows as public final fields. Subclasses pass every view to the constructor, which stores each
 * one under its matching name. The local field count goes straight to ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.setting.SettingItemView;

public abstract class SettingsBinding extends ViewDataBinding {

  @NonNull
  public final IconTextView iconText;

  @NonNull
  public final SettingItemView settingItem1;

  @NonNull
  public final SettingItemView settingItem2;

  @NonNull
  public final SettingItemView settingItem3;

  @NonNull
  public final SettingItemView settingItem4;

  @NonNull
  public final SettingItemView settingItem5;

  @NonNull
  public final SettingItemView settingItem6;

  @NonNull
  public final SettingItemView settingItem7;

  @NonNull
  public final SettingItemView settingItem8;

  @NonNull
  public final SettingItemView settingItem9;

  /**
   * Rows must be passed in order 1 to 9 after the icon view; all nine share one type, so swapped
   * arguments compile but bind the wrong row.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView iconText, SettingItemView settingItem1, SettingItemView settingItem2,
      SettingItemView settingItem3, SettingItemView settingItem4, SettingItemView settingItem5,
      SettingItemView settingItem6, SettingItemView settingItem7, SettingItemView settingItem8,
      SettingItemView settingItem9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconText = iconText;
    this.settingItem1 = settingItem1;
    this.settingItem2 = settingItem2;
    this.settingItem3 = settingItem3;
    this.settingItem4 = settingItem4;
    this.settingItem5 = settingItem5;
    this.settingItem6 = settingItem6;
    this.settingItem7 = settingItem7;
    this.settingItem8 = settingItem8;
    this.settingItem9 = settingItem9;
  }
}
