/*
 * Abstract data binding base for a web page screen that exposes two FrameLayouts, a status view, a
 * back button and a BaseWebView as public final fields. A concrete subclass resolves the views and
 * passes them to the protected constructor, which only stores them.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

public abstract class WebPageBinding extends ViewDataBinding {

  @NonNull
  public final IconTextView backButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final H5StatusView statusView;

  @NonNull
  public final BaseWebView webView;

  /**
   * rootLayout and contentLayout share the type FrameLayout, so passing them in swapped order
   * compiles but stores each under the other's name.
   */
  protected WebPageBinding(Object component, View root, int localFieldCount,
      FrameLayout rootLayout, FrameLayout contentLayout, H5StatusView statusView,
      IconTextView backButton, BaseWebView webView) {
    super(component, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.statusView = statusView;
    this.backButton = backButton;
    this.webView = webView;
  }

}
