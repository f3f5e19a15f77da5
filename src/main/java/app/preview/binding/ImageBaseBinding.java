/*
 * Abstract binding that keeps three public final view references, a PhotoView, a progress bar and
 * a caption text, supplied by a concrete subclass. The constructor forwards the component, root
 * and local field count to ViewDataBinding before storing them, so they stay fixed afterwards.
 */
package app.preview.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.luck.picture.lib.photoview.PhotoView photoView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView caption;

    protected ImageBaseBinding(Object componentBinding, View roots, int localFieldCount
                                            , com.luck.picture.lib.photoview.PhotoView photoView
                                            , android.widget.ProgressBar progressBar
                                            , android.widget.TextView caption
    ) {
        super(componentBinding, roots, localFieldCount);

        this.photoView = photoView;
        this.progressBar = progressBar;
        this.caption = caption;
    }

}
