/*
 * Abstract data-binding holder for a login screen that carries seven views as final fields: a
 * close button, the login container, an input field, the login button, two text views and a list.
 * A subclass supplies every view through the protected constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.component.layout.LoginPressButtonLayout;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.wedgit.MonitorEditText;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView closeButton;

  @NonNull
  public final ConstraintLayout layoutLogin;

  @NonNull
  public final MonitorEditText editInput;

  @NonNull
  public final LoginPressButtonLayout btnLogin;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RecyclerView listItems;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView closeButton, ConstraintLayout layoutLogin, MonitorEditText editInput,
      LoginPressButtonLayout btnLogin, TextView tvSubtitle, TextView tvHint,
      RecyclerView listItems) {
    // The binding component, root and local field count go to ViewDataBinding unchanged; the view
    // fields are then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.layoutLogin = layoutLogin;
    this.editInput = editInput;
    this.btnLogin = btnLogin;
    this.tvSubtitle = tvSubtitle;
    this.tvHint = tvHint;
    this.listItems = listItems;
  }
}
