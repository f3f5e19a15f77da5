/*
 * Gives the layout a binding class without view fields; its sole constructor hands component and
 * root up to ViewlessBinding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding for app_item_product_first_recharge; no code reads its views. */
public class ItemProductFirstRechargeBinding extends ViewlessBinding {
  public ItemProductFirstRechargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
