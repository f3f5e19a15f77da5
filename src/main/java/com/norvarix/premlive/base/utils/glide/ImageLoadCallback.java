/*
 * Declares the three outcomes an image load reports, typed by the loaded resource T.
 */
package com.norvarix.premlive.base.utils.glide;

import android.widget.ImageView;

/**
 * Outcome of one image load: the loaded resource, whole-percent download progress, or failure.
 */
public interface ImageLoadCallback<T> {

    /**
     * The view is null when the image was only preloaded.
     */
    void loadImage(ImageView view, Object model, T resource);

    void onProgress(int progress);

    void onFail();
}
