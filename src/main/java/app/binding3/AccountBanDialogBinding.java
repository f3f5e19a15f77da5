/*
 * Holds typed references to the six views of a dialog with a title, content text, customer entry,
 * WhatsApp row and confirm button. A concrete subclass looks the views up and passes them to the
 * constructor, which stores each one once as a final field.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AccountBanDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView confirm;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView customer;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView whatsapp;
    @NonNull
    public final LinearLayout whatsappLayout;

    /**
     * The parameter order (confirm, content, customer, title, whatsapp, layout) differs from the
     * field order, and four parameters share the TextView type, so a subclass that swaps two of
     * them still compiles but wires the wrong view.
     */
    protected AccountBanDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView confirm, TextView content, TextView customer, TextView title, TextView whatsapp, LinearLayout whatsappLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.content = content;
        this.customer = customer;
        this.title = title;
        this.whatsapp = whatsapp;
        this.whatsappLayout = whatsappLayout;
    }

}
