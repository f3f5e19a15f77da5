/*
 * Abstract data-binding holder that keeps the single ARTextView passed by a subclass as a final
 * field, while the binding component, root and local field count go to ViewDataBinding.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.wedgit.ARTextView;

/**
 * Holder for a frame layout whose only view with an id is R.id.text.
 */
public abstract class FrameBindingBase extends ViewDataBinding {
  @NonNull
  public final ARTextView text;

  protected FrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ARTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
