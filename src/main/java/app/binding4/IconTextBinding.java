/*
 * Keeps the close icon and pin-top text as final fields; a subclass looks the views up and passes
 * them in, and this class only stores them without changing either.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;

/**
 * Base of the pin-top tips binding: the close icon and the pin-top action text.
 */
public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView btnClose;

  @NonNull
  public final TextView btnPinTop;

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView btnClose, TextView btnPinTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnPinTop = btnPinTop;
  }
}
