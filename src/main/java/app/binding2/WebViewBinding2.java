/*
 * Abstract base for a web page binding with the same shape as WebViewBinding, but with no inner
 * content frame and with an ImageView, imageBack, in place of the icon text view. The constructor
 * calls ViewDataBinding with the component, root and local field count first, then stores the four
 * views supplied by subclasses.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

public abstract class WebViewBinding2 extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final H5StatusView statusView;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final BaseWebView webView;

    protected WebViewBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout rootFrame
        , H5StatusView statusView
        , ImageView imageBack
        , BaseWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.statusView = statusView;
        this.imageBack = imageBack;
        this.webView = webView;
    }
}
