/*
 * Holds typed, final references to fifteen views of one item layout: avatar, name, time, content
 * and status texts, two side icons, action and footer bars, the content container, action and
 * subtitle texts, a close view, a divider and a badge. Subclasses resolve the views and hand them
 * to the constructor once. Nothing here reads or changes them, so display logic lives in code that
 * uses these fields.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.lib.library.component.view.IconTextView;

public abstract class ConversationItemBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView2 avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat footerBar;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final IconTextView closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * Arguments arrive in the order the fields are declared. Swapping two same-typed ones, such as
   * nameText and timeText, still compiles but stores each view in the wrong field, so call sites
   * must keep this order.
   */
  protected ConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRadiusImageView2 avatarImage, TextView nameText, TextView timeText, TextView contentText,
      TextView statusText, ImageView leftIcon, ImageView rightIcon, LinearLayoutCompat actionBar,
      ConstraintLayout contentLayout, LinearLayoutCompat footerBar, TextView actionText,
      TextView subtitleText, IconTextView closeButton, View divider, ImageView badgeIcon) {
    // The base call registers the root view and binding component before any subclass field is
    // filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.statusText = statusText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.footerBar = footerBar;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
    this.divider = divider;
    this.badgeIcon = badgeIcon;
  }
}
