/*
 * Abstract data-binding base that exposes sixteen views of one layout as final public fields.
 * Among them are icon text views, constraint, frame and linear containers, a nested scroll view, a
 * press-button layout, a plain divider View and a verification-code input. The constructor passes
 * the binding component, root and local-field count to ViewDataBinding and stores each view under
 * the matching field name.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.lib.library.edit.VerifyCodeView;

public abstract class LoginSignUpCodeBinding extends ViewDataBinding {

  // views
  @NonNull
  public final IconTextView iconBack;
  @NonNull
  public final ConstraintLayout layoutTop;
  @NonNull
  public final ConstraintLayout layoutForm;
  @NonNull
  public final View dividerView;
  @NonNull
  public final android.widget.FrameLayout frameContainer;
  @NonNull
  public final android.widget.LinearLayout listContainer;
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollContent;
  @NonNull
  public final com.norvarix.lib.library.component.layout.LoginPressButtonLayout loginButton;
  @NonNull
  public final TextView labelForgot;
  @NonNull
  public final ConstraintLayout layoutCode;
  @NonNull
  public final TextView labelCountry;
  @NonNull
  public final IconTextView iconCountry;
  @NonNull
  public final TextView labelTip;
  @NonNull
  public final TextView labelSend;
  @NonNull
  public final TextView labelHint;
  @NonNull
  public final VerifyCodeView codeInput;

  /**
   * Same-typed parameters, such as the three ConstraintLayouts and the five TextViews, are told
   * apart only by position, so passing them out of order compiles but binds the wrong views.
   */
  protected LoginSignUpCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , IconTextView iconBack, ConstraintLayout layoutTop, ConstraintLayout layoutForm, View dividerView
      , android.widget.FrameLayout frameContainer, android.widget.LinearLayout listContainer
      , androidx.core.widget.NestedScrollView scrollContent
      , com.norvarix.lib.library.component.layout.LoginPressButtonLayout loginButton
      , TextView labelForgot, ConstraintLayout layoutCode, TextView labelCountry
      , IconTextView iconCountry, TextView labelTip, TextView labelSend, TextView labelHint
      , VerifyCodeView codeInput) {
    // The superclass call must come before any field assignment; _localFieldCount sets how many
    // observable fields ViewDataBinding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconBack = iconBack;
    this.layoutTop = layoutTop;
    this.layoutForm = layoutForm;
    // The field is typed as plain View, so any view is accepted for the divider slot.
    this.dividerView = dividerView;
    this.frameContainer = frameContainer;
    this.listContainer = listContainer;
    this.scrollContent = scrollContent;
    this.loginButton = loginButton;
    this.labelForgot = labelForgot;
    this.layoutCode = layoutCode;
    this.labelCountry = labelCountry;
    this.iconCountry = iconCountry;
    this.labelTip = labelTip;
    this.labelSend = labelSend;
    this.labelHint = labelHint;
    this.codeInput = codeInput;
  }
}
