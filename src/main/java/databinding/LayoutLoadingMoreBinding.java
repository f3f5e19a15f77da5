/*
 * Abstract data-binding base that holds the footer's single TextView; a subclass such as
 * LayoutLoadingMoreBindingImpl finds the view and passes it in through this constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the list footer layout_loading_more: the text that shows "loading" or "no more".
 */
public abstract class LayoutLoadingMoreBinding extends ViewDataBinding {

    @NonNull
    public final TextView loadingText;

    protected LayoutLoadingMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView loadingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingText = loadingText;
    }
}
