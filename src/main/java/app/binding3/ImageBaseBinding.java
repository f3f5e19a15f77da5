/*
 * Abstract base that keeps the views of an image-and-text header as public final fields. A
 * concrete binding locates these views and passes them in through the protected constructor, which
 * forwards the component, root and local field count to ViewDataBinding before assigning them.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView iconText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.TextView subtitleText;
    protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconImage
        , com.norvarix.lib.library.component.view.IconTextView iconText
        , android.widget.TextView titleText
        , android.widget.FrameLayout frameContainer
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.iconText = iconText;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.container = container;
        this.subtitleText = subtitleText;
    }

}
