/*
 * Exposes the title bar's five views as final fields with no variables, so callers set the title
 * text and icon clicks on them directly.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the title bar view_title: the root, the back icon, the title and two function icons.
 */
public abstract class ViewTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView backIcon;

    @NonNull
    public final TextView functionalIcon1;

    @NonNull
    public final TextView functionalIcon2;

    @NonNull
    public final FrameLayout titleRoot;

    @NonNull
    public final TextView titleText;

    /**
     * titleRoot comes fourth here, although the subclass finds it in slot 0 of its mapped array as
     * the layout root. The parameter order, not the slot order, decides which argument becomes
     * which field.
     */
    protected ViewTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView backIcon, TextView functionalIcon1, TextView functionalIcon2
        , FrameLayout titleRoot, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.functionalIcon1 = functionalIcon1;
        this.functionalIcon2 = functionalIcon2;
        this.titleRoot = titleRoot;
        this.titleText = titleText;
    }
}
