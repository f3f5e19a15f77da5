/*
 * Abstract data-binding base that exposes a setting row, a title bar and a phone-number text view
 * as public final fields, which a subclass fills through its constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.setting.SettingItemView;
import com.garrilix.titlebar.SuperTitleBar;

public abstract class PhoneSettingBinding extends ViewDataBinding {

  @NonNull
  public final SettingItemView settingItem;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final SuperTitleBar titleBar;

  /**
   * The arguments arrive as row, title bar, text view, which differs from the field order.
   */
  protected PhoneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItemView settingItem, SuperTitleBar titleBar, TextView phoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem = settingItem;
    this.titleBar = titleBar;
    this.phoneNumber = phoneNumber;
  }
}
