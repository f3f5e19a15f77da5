/*
 * Abstract data-binding holder for the feedback dialog. A subclass finds the cancel,
 * customer-service and whatsapp text views and the RoundLinearLayout and passes them to the
 * constructor, which forwards the component, root and field count to ViewDataBinding.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.wedgit.RoundLinearLayout;

/**
 * Holds the feedback dialog's views for subclasses. Every field is assigned once in the
 * constructor.
 */
public abstract class FeedbackDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView customerService;
    @NonNull
    public final RoundLinearLayout feedbackLayout;
    @NonNull
    public final TextView whatsapp;

    /**
     * Three parameters share the TextView type, so a subclass must keep cancel, customerService
     * and whatsapp in this order.
     */
    protected FeedbackDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView customerService, RoundLinearLayout feedbackLayout, TextView whatsapp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.customerService = customerService;
        this.feedbackLayout = feedbackLayout;
        this.whatsapp = whatsapp;
    }

}
