/*
 * Abstract base that keeps a title bar's icon, container, title and subtitle views as public final
 * fields. A concrete binding passes them in through the protected constructor, which first
 * forwards the component, root and local field count to ViewDataBinding.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView iconText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * FrameBaseBinding exposes an instance of this type as includedBinding.
     */
    protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.norvarix.lib.library.component.view.IconTextView iconText
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconText = iconText;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
