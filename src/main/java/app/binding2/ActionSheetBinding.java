/*
 * Abstract base for a data-bound layout that keeps direct references to nine views: a submit
 * button, a button bar, two constraint layouts, a spacer, a list, title and message texts and a
 * divider. A concrete subclass passes the views it found in the inflated tree to the constructor.
 * The constructor hands the binding component, root and observed-field count to ViewDataBinding
 * and then stores each view in a public final field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.base.view.wedgit.LightWipeButton;

public abstract class ActionSheetBinding extends ViewDataBinding {
  
  protected ActionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LightWipeButton submitButton, LinearLayoutCompat buttonBar, ConstraintLayout contentLayout,
      ConstraintLayout bottomLayout, Space spacer, RecyclerView listView, TextView titleText,
      TextView messageText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.buttonBar = buttonBar;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.spacer = spacer;
    this.listView = listView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.divider = divider;
  }

  @NonNull
  public final LightWipeButton submitButton;

  @NonNull
  public final LinearLayoutCompat buttonBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View divider;

  
}
