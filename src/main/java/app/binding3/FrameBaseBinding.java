/*
 * Abstract holder that a concrete binding fills through its constructor, exposing a FrameLayout
 * container and the TitleBarBinding of an included title bar, after passing the component, root
 * and local field count straight to ViewDataBinding.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final TitleBarBinding includedBinding;
    protected FrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameContainer
        , TitleBarBinding includedBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.includedBinding = includedBinding;
    }

}
