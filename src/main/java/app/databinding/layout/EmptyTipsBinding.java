/*
 * Exposes the root FrameLayout as the final field emptyView, so holders such as the call-history
 * page can show or hide the state without a lookup; the subclass passes the view in and nothing
 * here changes it.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the empty-state layout include_layout_empty; its one view is the root, shown while a
 * list has nothing to show. Its Impl also binds the other layouts whose only bound view is a
 * FrameLayout root (the empty-dark, error and timeout states, the fast reply and guild invite items).
 */
public abstract class EmptyTipsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout emptyView;

    protected EmptyTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
    }
}
