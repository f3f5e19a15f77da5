/*
 * Abstract data-binding holder exposing a title text view and a constraint container, with no
 * bindable variables. The constructor forwards the binding setup to ViewDataBinding and keeps both
 * views.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerTitleBinding extends ViewDataBinding {

    @NonNull public final android.widget.TextView titleText;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout container;

    protected ContainerTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
    }

}
