/*
 * Abstract binding that holds five public final view references for a gallery screen, which a
 * concrete subclass resolves and passes in. The constructor forwards the component, root view and
 * local field count to ViewDataBinding and then stores each view. Because the fields are final,
 * the views stay fixed for the binding's life.
 */
package app.preview.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GalleryBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.zhpan.bannerview.BannerViewPager bannerPager;
    @NonNull
    public final android.widget.ImageView overlayImage;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView caption;
    @NonNull
    public final com.norvarix.premlive.preview.extension.view.HackyViewPager viewPager;

    protected GalleryBaseBinding(Object componentBinding, View roots, int localFieldCount
                                            , com.zhpan.bannerview.BannerViewPager bannerPager
                                            , android.widget.ImageView overlayImage
                                            , android.widget.ProgressBar progressBar
                                            , android.widget.TextView caption
                                            , com.norvarix.premlive.preview.extension.view.HackyViewPager viewPager
    ) {
        // The superclass constructor must run before the final view fields can be assigned.
        super(componentBinding, roots, localFieldCount);

        this.bannerPager = bannerPager;
        this.overlayImage = overlayImage;
        this.progressBar = progressBar;
        this.caption = caption;
        this.viewPager = viewPager;
    }

}
