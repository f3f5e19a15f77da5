/*
 * Holds the user id row's views and a viewModel variable. Other layouts include this row, and
 * their bindings keep an instance of this class as a field instead of holding the row's views
 * directly.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel;

/**
 * Base of the user_layout_user_id binding, included in the profile layouts: the user id text
 * (titleText), its label (subtitleText), the copy icon and the viewModel variable.
 */
public abstract class UserLayoutUserIdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IconTextView tvCopy;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected UserUpDataInfoViewModel viewModel;

  protected UserLayoutUserIdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, IconTextView tvCopy, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvCopy = tvCopy;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable UserUpDataInfoViewModel viewModel);

  /**
   * Returns the last value passed to setViewModel, or null before the first call.
   */
  @Nullable
  public UserUpDataInfoViewModel getViewModel() {
    return viewModel;
  }
}
