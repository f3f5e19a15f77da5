/*
 * Holds typed, final references to four views (the list, the description container, the title text
 * and the action view) so callers reach them without findViewById.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.component.view.IconTextView;

public abstract class ConversationBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final ConstraintLayout layoutDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final IconTextView tvAction;

  /**
   * _bindingComponent, _root and _localFieldCount go to the ViewDataBinding base first. Each view
   * argument is then kept unchanged in the field of the same name.
   */
  protected ConversationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView conversationList, ConstraintLayout layoutDesc, TextView tvTitle,
      IconTextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationList = conversationList;
    this.layoutDesc = layoutDesc;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
  }
}
