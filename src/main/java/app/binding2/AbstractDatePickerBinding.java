/*
 * Keeps typed references to the views of a date-picker layout for a data-binding subclass. The
 * constructor passes the binding component, root view and observed-field count up to
 * ViewDataBinding, then stores each child view in a final public field.
 */
package app.binding2;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;

public abstract class AbstractDatePickerBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView iconView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected AbstractDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView iconView, ConstraintLayout container, DatePicker datePicker, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.datePicker = datePicker;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
