/*
 * Exists so data binding can inflate the layout into a typed object. The constructor forwards
 * component and root to ViewlessBinding and does nothing else.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding for app_dialog_login_phone_verify_failed; no code reads its views. */
public class DialogLoginPhoneVerifyFailedBinding extends ViewlessBinding {
  public DialogLoginPhoneVerifyFailedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
