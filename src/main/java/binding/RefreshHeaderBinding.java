/*
 * Stores the header's root FrameLayout as the final field container, supplied once by a subclass;
 * nothing here adds to or changes it, so callers add their views through the field.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the pull-to-refresh header layout_refresh_header; its root is the container the
 * loading animation is added to.
 */
public abstract class RefreshHeaderBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    protected RefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
