/*
 * Abstract binding for a dialog with an edit text, a count label, a close icon and a confirm
 * button. A concrete subclass sets the views as public final fields through the protected
 * constructor, and a static inflate builds the layout and its binding in one call.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public abstract class NameInputDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.LinearLayout buttonRow;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView closeIcon;
    @NonNull
    public final android.widget.TextView hintText;
    protected NameInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button confirmButton
        , android.widget.EditText editText
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.LinearLayout buttonRow
        , android.widget.TextView countText
        , com.norvarix.lib.library.component.view.IconTextView closeIcon
        , android.widget.TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.editText = editText;
        this.container = container;
        this.buttonRow = buttonRow;
        this.countText = countText;
        this.closeIcon = closeIcon;
        this.hintText = hintText;
    }

    /**
     * Inflates base_dialog_edit_single_line_new with no parent and attachToRoot false, so the
     * caller must attach the returned root view itself. The result is cast to this type, so that
     * layout's binding class must extend it.
     */
    @NonNull
    public static NameInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.base_dialog_edit_single_line_new, null, false);
    }
}
