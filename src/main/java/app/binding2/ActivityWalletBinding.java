/*
 * Only forwards the component and root to ViewlessBinding, so the layout inflates through data
 * binding but exposes no view fields.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding for app_activity_wallet; no code reads its views. */
public class ActivityWalletBinding extends ViewlessBinding {
  public ActivityWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
