/*
 * Stores the agreement dialog's five views as final fields, so the dialog code can set text and
 * clicks on them directly. A subclass finds the views and calls the constructor; this class
 * neither reads nor changes them and declares no variables.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the agreement confirm dialog: content, policy link, the agree check and two buttons.
 * All are TextViews, so subclasses must pass them in this order.
 */
public abstract class BaseDialogConfirmAgreementBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView policyText;
    @NonNull
    public final TextView agreeCheck;
    @NonNull
    public final TextView agreeButton;
    @NonNull
    public final TextView confirmButton;

    /**
     * A swapped call compiles, so the order here must match
     * BaseDialogConfirmAgreementBindingImpl's slots 1 to 5: content, policy, check, agree,
     * confirm.
     */
    protected BaseDialogConfirmAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView contentText
        , TextView policyText
        , TextView agreeCheck
        , TextView agreeButton
        , TextView confirmButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.policyText = policyText;
        this.agreeCheck = agreeCheck;
        this.agreeButton = agreeButton;
        this.confirmButton = confirmButton;
    }
}
