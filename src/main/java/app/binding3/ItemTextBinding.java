/*
 * Abstract binding for a list item with a divider and a label, plus a bindable checked flag whose
 * setter a concrete subclass implements.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  /**
   * Boxed Boolean, so null stands for an unset state, which is different from false.
   */
  @Bindable
  protected Boolean checked;

  protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.label = label;
  }

  public abstract void setChecked(@Nullable Boolean checked);
}
