/*
 * Adapts PictureSelector's image-loading hooks to Glide. Plain and grid loads go straight into the
 * view, and folder covers are decoded as bitmaps. Previews use a custom target that chooses by
 * aspect ratio between a normal view and a subsampling view. One lazily created instance serves
 * all callers.
 */
package com.norvarix.premlive.base.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads PictureSelector's gallery, folder and preview images with Glide.
 */
public class GlideImageEngine implements ImageEngine {

    private static GlideImageEngine instance;

    private GlideImageEngine() {
    }

    public static GlideImageEngine getInstance() {
        if (instance == null) {
            instance = new GlideImageEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A long image goes to the subsampling view, any other to the plain image view.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
            SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Decoding as a bitmap gives the width and height that the long-image check needs.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable android.graphics.drawable.Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The loading callbacks bracket every load: shown when it starts, hidden when it
                // fails or when a result arrives.
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) callback.onHideLoading();
                // A null bitmap only hides loading and leaves both views as they were.
                if (resource == null) return;
                // Without a subsampling view, every image counts as not long and goes to the plain
                // view.
                boolean isLong = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views stays visible: the one that receives the bitmap.
                if (longImageView != null) longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
                if (isLong) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180 by 180 px, scaled to fill that size and cropped at the
        // center.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells are likewise loaded at 200 by 200 px and center cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
