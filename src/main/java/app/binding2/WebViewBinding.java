/*
 * Abstract base for a web page layout binding that holds two frame layouts, a status view, an icon
 * text view and a web view as public final fields. The constructor passes the component, root and
 * local field count to ViewDataBinding and then stores each view unchanged, with subclasses
 * supplying every view.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout frameContent;
    @NonNull
    public final H5StatusView statusView;
    @NonNull
    public final IconTextView iconBack;
    @NonNull
    public final BaseWebView webView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout rootFrame
        , FrameLayout frameContent
        , H5StatusView statusView
        , IconTextView iconBack
        , BaseWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.frameContent = frameContent;
        this.statusView = statusView;
        this.iconBack = iconBack;
        this.webView = webView;
    }
}
