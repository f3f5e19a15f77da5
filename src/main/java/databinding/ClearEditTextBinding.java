/*
 * Declares the views that a data-bound text-entry layout exposes: an input field, an included
 * title-bar binding and a hint text view. Concrete subclasses supply these through the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.wedgit.ClearEditText;

import app.binding3.TitleBarBinding;

public abstract class ClearEditTextBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etInput;

  @NonNull
  public final TitleBarBinding includedTitle;

  @NonNull
  public final TextView tvHint;

  protected ClearEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etInput, TitleBarBinding includedTitle, TextView tvHint) {
    // _localFieldCount is the number of observable fields the subclass tracks, and the superclass
    // sizes its listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.includedTitle = includedTitle;
    this.tvHint = tvHint;
  }
}
