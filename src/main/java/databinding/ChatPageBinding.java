/*
 * Declares, as final public fields, every view and included-layout binding of the chat screen, so
 * code written against this type works with whichever concrete binding fills them. The constructor
 * only stores its arguments and passes the binding component, root and local field count to
 * ViewDataBinding. The order of its twelve view parameters is the contract a subclass must follow.
 * A wrong order would silently swap neighbours of the same type, such as rvFastReply and
 * rvMessage.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding4.ChatTitleLayoutBinding;
import app.binding4.PinTopTipsLayoutBinding;
import app.binding4.ReplyCountdownLayoutBinding;
import com.norvarix.premlive.im.input.BaseInputPanel;

/**
 * Holds the view references of the private chat screen (im_fragment_chatting), shared by the chat
 * fragment and its page plugins. Subclasses look up the views and pass them in this order.
 */
public abstract class ChatPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnVoiceCall;

  /**
   * countdownLayout, layoutPinTopTips and title are bindings of included layouts, not views; their
   * views are reached through these bindings.
   */
  @NonNull
  public final ReplyCountdownLayoutBinding countdownLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BaseInputPanel inputPanel;

  @NonNull
  public final LinearLayoutCompat layoutBottomBar;

  @NonNull
  public final FrameLayout layoutInput;

  @NonNull
  public final PinTopTipsLayoutBinding layoutPinTopTips;

  @NonNull
  public final LinearLayoutCompat layoutRechargeTips;

  @NonNull
  public final RecyclerView rvFastReply;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ChatTitleLayoutBinding title;

  @NonNull
  public final TextView tvRecharge;

  protected ChatPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnVoiceCall, ReplyCountdownLayoutBinding countdownLayout, ImageView imageView,
      BaseInputPanel inputPanel, LinearLayoutCompat layoutBottomBar, FrameLayout layoutInput,
      PinTopTipsLayoutBinding layoutPinTopTips, LinearLayoutCompat layoutRechargeTips,
      RecyclerView rvFastReply, RecyclerView rvMessage, ChatTitleLayoutBinding title,
      TextView tvRecharge) {
    // The fields are set after super returns, so ViewDataBinding's constructor cannot see them.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVoiceCall = btnVoiceCall;
    this.countdownLayout = countdownLayout;
    this.imageView = imageView;
    this.inputPanel = inputPanel;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutInput = layoutInput;
    this.layoutPinTopTips = layoutPinTopTips;
    this.layoutRechargeTips = layoutRechargeTips;
    this.rvFastReply = rvFastReply;
    this.rvMessage = rvMessage;
    this.title = title;
    this.tvRecharge = tvRecharge;
  }
}
