/*
 * Abstract base that holds a row's title, bottom text, two end labels and a centre divider as
 * public final fields. A concrete binding supplies them through the protected constructor, which
 * hands the component, root and local field count to ViewDataBinding first.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView startText;
    @NonNull
    public final android.view.View centerLine;
    @NonNull
    public final android.widget.TextView endText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView bottomText;
    /**
     * TitleContentBinding fills these parameters from slots 2, 6, 3, 4 and 5, in that order.
     */
    protected TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView startText
        , android.view.View centerLine
        , android.widget.TextView endText
        , android.widget.TextView titleText
        , android.widget.TextView bottomText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startText = startText;
        this.centerLine = centerLine;
        this.endText = endText;
        this.titleText = titleText;
        this.bottomText = bottomText;
    }

}
