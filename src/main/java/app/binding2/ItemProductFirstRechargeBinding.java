package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for app_item_product_first_recharge; no code reads its views. A subclass locates and casts each view and passes them in this
 * parameter order.
 */
public abstract class ItemProductFirstRechargeBinding extends ViewDataBinding {
  protected ItemProductFirstRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
