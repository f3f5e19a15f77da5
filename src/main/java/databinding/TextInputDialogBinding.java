/*
 * Abstract holder for the dialog's eight views, filled in by a subclass constructor. The static
 * inflate goes through DataBindingUtil, which picks the binding class for the layout and returns
 * it typed as this base. It uses no parent and attaches nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.R;

/**
 * Holder for base_dialog_edit_single_line, the one-field text input dialog.
 */
public abstract class TextInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;
  @NonNull
  public final EditText editText;
  @NonNull
  public final ConstraintLayout layoutContent;
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final IconTextView tvClear;
  @NonNull
  public final TextView tvSize;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final View viewLine;

  /**
   * The views come from a subclass that has already found them; this constructor only stores them
   * after passing the component, root and field count to ViewDataBinding.
   */
  protected TextInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, EditText editText, ConstraintLayout layoutContent, TextView tvCancel,
      IconTextView tvClear, TextView tvSize, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.editText = editText;
    this.layoutContent = layoutContent;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no parent layout params; the
    // caller decides where to place it.
    return DataBindingUtil.inflate(inflater, R.layout.base_dialog_edit_single_line, null, false);
  }
}
