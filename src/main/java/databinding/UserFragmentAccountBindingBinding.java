/*
 * Abstract holder for the account binding screen's three views. A subclass finds the change-phone
 * row, the title bar and the phone text. This constructor stores them in final fields after
 * handing the component, root and field count to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garrilix.titlebar.SuperTitleBar;

/**
 * Base for user_fragment_account_binding: the change-phone row, the title bar and the phone number.
 */
public abstract class UserFragmentAccountBindingBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout changePhoneLayout;

    @NonNull
    public final SuperTitleBar titleBar;

    @NonNull
    public final TextView phoneText;

    protected UserFragmentAccountBindingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout changePhoneLayout, SuperTitleBar titleBar, TextView phoneText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePhoneLayout = changePhoneLayout;
        this.titleBar = titleBar;
        this.phoneText = phoneText;
    }
}
