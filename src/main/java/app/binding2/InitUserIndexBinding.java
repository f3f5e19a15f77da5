/*
 * Abstract data-binding base that exposes seventeen views of one form layout as final public
 * fields: icon text views, labels, constraint and linear containers, a press-button layout and a
 * password edit field. The constructor forwards the binding component, root and local-field count
 * to ViewDataBinding, then stores each view argument in the field of the same name, so callers
 * reach the views without any lookup.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InitUserIndexBinding extends ViewDataBinding {

  // views
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconBack;
  @NonNull
  public final android.widget.TextView labelTitle;
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconClear;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutPhone;
  @NonNull
  public final android.widget.LinearLayout layoutPassword;
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconEye;
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconHelp;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutOne;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutTwo;
  @NonNull
  public final com.norvarix.lib.library.component.layout.LoginPressButtonLayout submitButton;
  @NonNull
  public final android.widget.TextView labelPhone;
  @NonNull
  public final android.widget.TextView labelCode;
  @NonNull
  public final android.widget.TextView labelPassword;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText inputPassword;
  @NonNull
  public final android.widget.TextView labelForgot;
  @NonNull
  public final android.widget.TextView labelAgree;
  @NonNull
  public final android.widget.TextView labelRegister;

  /**
   * Many parameters share a type, for example the seven TextView labels, so a caller that passes
   * two of them out of order still compiles but leaves those fields pointing at each other's
   * views.
   */
  protected InitUserIndexBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.norvarix.lib.library.component.view.IconTextView iconBack
      , android.widget.TextView labelTitle, com.norvarix.lib.library.component.view.IconTextView iconClear
      , androidx.constraintlayout.widget.ConstraintLayout layoutPhone
      , android.widget.LinearLayout layoutPassword
      , com.norvarix.lib.library.component.view.IconTextView iconEye
      , com.norvarix.lib.library.component.view.IconTextView iconHelp
      , androidx.constraintlayout.widget.ConstraintLayout layoutOne
      , androidx.constraintlayout.widget.ConstraintLayout layoutTwo
      , com.norvarix.lib.library.component.layout.LoginPressButtonLayout submitButton
      , android.widget.TextView labelPhone, android.widget.TextView labelCode
      , android.widget.TextView labelPassword, androidx.appcompat.widget.AppCompatEditText inputPassword
      , android.widget.TextView labelForgot, android.widget.TextView labelAgree
      , android.widget.TextView labelRegister) {
    // The superclass call has to come first; _localFieldCount tells ViewDataBinding how many
    // observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    // @NonNull on the fields is an annotation only; these assignments accept whatever is passed
    // without checking it.
    this.iconBack = iconBack;
    this.labelTitle = labelTitle;
    this.iconClear = iconClear;
    this.layoutPhone = layoutPhone;
    this.layoutPassword = layoutPassword;
    this.iconEye = iconEye;
    this.iconHelp = iconHelp;
    // layoutOne and layoutTwo are ConstraintLayouts like layoutPhone, so their correct order also
    // rests only on argument position.
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.submitButton = submitButton;
    this.labelPhone = labelPhone;
    this.labelCode = labelCode;
    this.labelPassword = labelPassword;
    this.inputPassword = inputPassword;
    this.labelForgot = labelForgot;
    this.labelAgree = labelAgree;
    this.labelRegister = labelRegister;
  }
}
