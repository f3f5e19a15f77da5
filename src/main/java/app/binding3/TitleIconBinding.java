/*
 * Abstract data-binding holder for a layout with title and subtitle text views and an icon image,
 * with no bindable variables. The constructor forwards the binding setup to ViewDataBinding and
 * stores the three views.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding extends ViewDataBinding {

    @NonNull public final android.widget.TextView titleText;
    @NonNull public final android.widget.TextView subtitleText;
    @NonNull public final android.widget.ImageView iconImage;

    protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

}
