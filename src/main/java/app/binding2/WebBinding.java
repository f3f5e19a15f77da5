/*
 * Abstract base that exposes an H5StatusView and a BaseWebView from a data-bound layout.
 * Subclasses pass both views found in their tree, and the constructor stores them after handing
 * the root and field count to ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

public abstract class WebBinding extends ViewDataBinding {
  
  protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      H5StatusView statusView, BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.webView = webView;
  }

  @NonNull
  public final H5StatusView statusView;

  @NonNull
  public final BaseWebView webView;

  
}
