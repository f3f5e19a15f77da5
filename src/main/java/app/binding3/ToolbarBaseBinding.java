/*
 * Holds typed references to a toolbar's views: the back button, title, subtitle, action and tips
 * texts, and two line views. A subclass looks them up and passes them to the constructor, which
 * stores each one as a final field.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    @NonNull
    public final View bottomLine;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final IconTextView toolbarBackButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView titleView;

    /**
     * Four TextView parameters sit at different positions (action, tips, subtitle, title).
     * Swapping two of them compiles but binds the wrong text, so subclasses must keep this exact
     * order.
     */
    protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView actionText, View bottomLine, TextView tipsText, IconTextView toolbarBackButton, TextView subtitle, TextView titleView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.bottomLine = bottomLine;
        this.tipsText = tipsText;
        this.toolbarBackButton = toolbarBackButton;
        this.subtitle = subtitle;
        this.titleView = titleView;
        this.divider = divider;
    }

}
