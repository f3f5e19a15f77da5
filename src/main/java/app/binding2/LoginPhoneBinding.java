/*
 * Declares the views and bindable variables of the phone login screen: seventeen view references
 * plus a LoginViewModel and a VerifyPageListener. The variables are protected and marked
 * @Bindable. Writing them is left to abstract setters that a concrete subclass implements. The
 * constructor forwards to the superclass and stores each view in its final field.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.listener.VerifyPageListener;

import com.norvarix.lib.library.component.layout.LoginPressButtonLayout;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.wedgit.MonitorEditText;
import com.norvarix.premlive.modelFactory.LoginViewModel;

public abstract class LoginPhoneBinding extends ViewDataBinding {

  @NonNull
  public final IconTextView closeIcon;

  @NonNull
  public final LoginPressButtonLayout loginButton;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final FrameLayout phoneFrame;

  @NonNull
  public final FrameLayout codeFrame;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final IconTextView eyeIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MonitorEditText phoneInput;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final IconTextView wechatIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView forgotText;

  /**
   * View model the layout expressions read; it holds the default null until setViewModel assigns
   * it.
   */
  @Bindable
  protected LoginViewModel viewModel;

  /**
   * Page listener available to the layout's expressions; it is assigned through setListenerOn.
   */
  @Bindable
  protected VerifyPageListener listener;

  protected LoginPhoneBinding(Object bindingComponent, View root, int localFieldCount,
      IconTextView closeIcon, LoginPressButtonLayout loginButton, ConstraintLayout formContainer,
      FrameLayout phoneFrame, FrameLayout codeFrame, ConstraintLayout footerContainer,
      TextView titleText, IconTextView eyeIcon, ImageView logoImage, MonitorEditText phoneInput,
      NestedScrollView scrollContainer, ConstraintLayout agreementLayout, TextView agreementText,
      ConstraintLayout thirdPartyLayout, IconTextView wechatIcon, TextView hintText,
      TextView forgotText) {
    super(bindingComponent, root, localFieldCount);
    this.closeIcon = closeIcon;
    this.loginButton = loginButton;
    this.formContainer = formContainer;
    this.phoneFrame = phoneFrame;
    this.codeFrame = codeFrame;
    this.footerContainer = footerContainer;
    this.titleText = titleText;
    this.eyeIcon = eyeIcon;
    this.logoImage = logoImage;
    this.phoneInput = phoneInput;
    this.scrollContainer = scrollContainer;
    this.agreementLayout = agreementLayout;
    this.agreementText = agreementText;
    this.thirdPartyLayout = thirdPartyLayout;
    this.wechatIcon = wechatIcon;
    this.hintText = hintText;
    this.forgotText = forgotText;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Setter for the listener field; accepts null.
   */
  public abstract void setListenerOn(@Nullable VerifyPageListener listenerOn);
}
