/*
 * Holds the status view and web view of a data-bound page as final fields. Subclasses pass them in
 * already found and cast, and the local field count goes straight to ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

public abstract class WebPageBinding3 extends ViewDataBinding {
    @NonNull
    public final H5StatusView statusView;
    @NonNull
    public final BaseWebView webView;
    protected WebPageBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , H5StatusView statusView
        , BaseWebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
        this.webView = webView;
    }
}
