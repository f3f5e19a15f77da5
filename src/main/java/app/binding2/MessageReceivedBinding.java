/*
 * Abstract base for a row-style layout that keeps eight views: a root linear layout, an avatar
 * image, name, level, score, rank and time texts, and a divider. The subclass constructor passes
 * the binding component, root view and observed-field count on to ViewDataBinding, and each view
 * is then kept in a public final field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public abstract class MessageReceivedBinding extends ViewDataBinding {
  
  protected MessageReceivedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUILinearLayout root, TextView nameText, QMUIRadiusImageView2 avatarImage,
      TextView levelText, TextView scoreText, TextView rankText, TextView timeText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.levelText = levelText;
    this.scoreText = scoreText;
    this.rankText = rankText;
    this.timeText = timeText;
    this.divider = divider;
  }

  @NonNull
  public final QMUILinearLayout root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final QMUIRadiusImageView2 avatarImage;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View divider;

  
}
