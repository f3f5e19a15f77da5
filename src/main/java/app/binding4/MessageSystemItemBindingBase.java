/*
 * Exposes a system message item's card and two text views as public final fields, assigned once by
 * the protected constructor from the views a subclass passes in.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MessageSystemItemBindingBase extends ViewDataBinding {

    @NonNull
    public final CardView layoutContent;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the shown subclass passes 0, having no
     * observed fields.
     */
    protected MessageSystemItemBindingBase(Object _bindingComponent, View _root,
                                           int _localFieldCount, CardView layoutContent, TextView titleText, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
