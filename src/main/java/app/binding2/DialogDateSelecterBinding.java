/*
 * A constructor only, passing the component and root to ViewlessBinding; the layout inflates
 * through data binding without any view fields.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding for app_dialog_date_selecter; no code reads its views. */
public class DialogDateSelecterBinding extends ViewlessBinding {
  public DialogDateSelecterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
