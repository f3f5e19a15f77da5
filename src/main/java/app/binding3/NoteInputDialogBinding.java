/*
 * Abstract data-binding holder for a multi-line input dialog with a submit button, an edit text, a
 * container and title, message and footer texts. A static factory inflates the dialog layout
 * through DataBindingUtil, which returns the concrete binding for that resource. Callers then read
 * or write the typed view fields directly.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public abstract class NoteInputDialogBinding extends ViewDataBinding {

    @NonNull public final android.widget.Button submitButton;
    @NonNull public final android.widget.EditText editText;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull public final android.widget.TextView titleText;
    @NonNull public final android.widget.TextView messageText;
    @NonNull public final android.widget.TextView footerText;

    protected NoteInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , android.widget.EditText editText
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.TextView titleText
        , android.widget.TextView messageText
        , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.editText = editText;
        this.container = container;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    @NonNull
    public static NoteInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and attachToParent is false, so the returned root is detached and any
        // layout_ attributes on it are not applied. The caller, such as a dialog, must add the
        // root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.base_dialog_edit_multi_line, null, false);
    }
}
