/*
 * Abstract base that holds one FrameLayout from a data-bound layout; a subclass supplies the view
 * found in its tree, and ViewDataBinding receives the component, root and observed-field count.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginPhoneBinding extends ViewDataBinding {
  
  protected ActivityLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  @NonNull
  public final FrameLayout frameLayout;

  
}
