/*
 * Holds typed, final references to seven views (avatar, input panel, bottom bar, message list,
 * title bar, title text and back view) for subclasses that locate them and pass them in.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.im.input.BaseInputPanel;

public abstract class ImFragmentCustomerServiceChatBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView2 avatar;

  @NonNull
  public final BaseInputPanel inputPanel;

  @NonNull
  public final LinearLayoutCompat layoutBottomBar;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final IconTextView tvBack;

  /**
   * Parameters follow field declaration order, which differs from the slot order a subclass reads
   * them in. Each argument must therefore be matched by type and meaning, not by position in the
   * layout.
   */
  protected ImFragmentCustomerServiceChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRadiusImageView2 avatar, BaseInputPanel inputPanel,
      LinearLayoutCompat layoutBottomBar, RecyclerView messageList, ConstraintLayout titleBar,
      TextView titleText, IconTextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.inputPanel = inputPanel;
    this.layoutBottomBar = layoutBottomBar;
    this.messageList = messageList;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.tvBack = tvBack;
  }
}
