/*
 * Abstract data binding base that holds an image view and a BaseWebView as public final fields. A
 * concrete subclass resolves both views and passes them, image first, to the protected
 * constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.ui.web.BaseWebView;

public abstract class ImageWebBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BaseWebView webView;

  protected ImageWebBinding(Object component, View root, int localFieldCount, ImageView imageView,
      BaseWebView webView) {
    super(component, root, localFieldCount);
    this.imageView = imageView;
    this.webView = webView;
  }

}
