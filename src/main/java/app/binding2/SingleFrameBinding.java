/*
 * Abstract data-binding holder: a subclass passes the root FrameLayout in once at construction,
 * and it is exposed as a final field next to the ViewDataBinding root.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for a layout whose only view is its root FrameLayout.
 */
public abstract class SingleFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  protected SingleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
  }
}
