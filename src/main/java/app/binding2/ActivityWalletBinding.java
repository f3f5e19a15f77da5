package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for app_activity_wallet; no code reads its views. A subclass locates and casts each view and passes them in this
 * parameter order.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {
  protected ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
