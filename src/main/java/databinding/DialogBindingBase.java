/*
 * Holds the three views of the bio edit dialog, with the dialog title kept as the TitleBarBinding
 * of an included layout rather than as a view. A concrete subclass finds them and passes them in
 * the order etBio, titleBar, tvCharCount.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.binding3.TitleBarBinding;

/**
 * Base for user_dialog_boi_edit: the bio input, the included dialog title and the character count.
 */
public abstract class DialogBindingBase extends ViewDataBinding {

    @NonNull
    public final EditText etBio;

    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final TextView tvCharCount;

    protected DialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etBio, TitleBarBinding titleBar, TextView tvCharCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etBio = etBio;
        this.titleBar = titleBar;
        this.tvCharCount = tvCharCount;
    }
}
