/*
 * Abstract base that holds a RoundFrameLayout card and three text views of a data-bound layout. A
 * subclass passes the views it found, and the constructor forwards component, root and
 * observed-field count to ViewDataBinding before storing each view in a public final field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.wedgit.RoundFrameLayout;

public abstract class RoundCardBinding extends ViewDataBinding {
  
  protected RoundCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundFrameLayout card, TextView titleText, TextView subtitleText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @NonNull
  public final RoundFrameLayout card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  
}
