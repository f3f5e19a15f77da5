/*
 * Abstract base binding that holds two text views as public final fields; its constructor passes
 * the component, root and local field count to ViewDataBinding and then stores both views.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textPrimary
        , TextView textSecondary
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }
}
