/*
 * Abstract binding that keeps three public final ImageView references given by a concrete
 * subclass. The constructor forwards the component, root and local field count to ViewDataBinding,
 * then stores the views, which stay fixed for the binding's life.
 */
package app.preview.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView photoView;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final android.widget.ImageView border;

    protected VideoBaseBinding(Object componentBinding, View roots, int localFieldCount
                                            , android.widget.ImageView photoView
                                            , android.widget.ImageView playIcon
                                            , android.widget.ImageView border
    ) {
        super(componentBinding, roots, localFieldCount);

        this.photoView = photoView;
        this.playIcon = playIcon;
        this.border = border;
    }

}
