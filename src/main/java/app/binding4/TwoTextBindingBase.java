/*
 * Exposes a title and a content TextView as public final fields, stored once by the protected
 * constructor in the order given, while ViewDataBinding receives the component, root and field
 * count.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;

    protected TwoTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
