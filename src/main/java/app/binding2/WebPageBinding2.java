/*
 * Abstract binding base for a web page layout, holding a nested title-bar binding, a status view
 * and the web view as public final fields set once by the constructor; subclasses supply the views
 * and the rebind logic.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

import app.binding3.BindableTextBinding;

public abstract class WebPageBinding2 extends ViewDataBinding {
  @NonNull
  public final BindableTextBinding titleBar;

  @NonNull
  public final H5StatusView statusView;

  @NonNull
  public final BaseWebView webView;

  protected WebPageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      BindableTextBinding titleBar, H5StatusView statusView, BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.statusView = statusView;
    this.webView = webView;
  }
}
