/*
 * Exposes the reward item's name text, count text and icon to the code that fills the row.
 * AppItemNewUserGiveRewardBindingImpl finds these views and passes them in.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for app_item_new_user_give_reward, one reward of the new-user gift. A subclass locates and casts each view and passes them in this
 * parameter order.
 */
public abstract class AppItemNewUserGiveRewardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.widget.ImageView rewardIcon;

  /**
   * The fields are final and set only here, so each binding keeps the same views for its whole
   * lifetime.
   */
  protected AppItemNewUserGiveRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView nameText,
      android.widget.TextView countText,
      android.widget.ImageView rewardIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.countText = countText;
    this.rewardIcon = rewardIcon;
  }
}
