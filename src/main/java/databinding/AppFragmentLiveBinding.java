/*
 * An abstract binding that only forwards to ViewDataBinding; a subclass supplies the root view and
 * the field count.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for app_fragment_live, which binds no views besides its root.
 */
public abstract class AppFragmentLiveBinding extends ViewDataBinding {
  protected AppFragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
