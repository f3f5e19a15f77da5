/*
 * Abstract ViewDataBinding base with no fields of its own; its constructor only forwards its
 * arguments upward.
 */
package app.preview.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(Object componentBinding, View roots, int localFieldCount
    ) {
        super(componentBinding, roots, localFieldCount);

    }

}
