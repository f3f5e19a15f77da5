/*
 * Declares the views of a phone confirmation layout: an icon, five text views and two dividers.
 * Subclasses call the constructor with views found in the inflated tree, and each is kept in a
 * final, non-null field for callers to read.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;

public abstract class LoginPhoneConfirmBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView iconText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Stores each view as passed; the parent keeps the binding component, root and observable field
   * count.
   */
  protected LoginPhoneConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView iconText, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, TextView fifthText, View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconText = iconText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
