/*
 * Loads images into ImageViews through Glide, with a Lottie path for strings that FileUtils treats
 * as archive files. loadImage and loadAny try that Lottie path first and fall back to Glide.
 * loadImage, loadCropImage, loadWithSize and loadWithCallback build their request with
 * buildGlideRequest, which rewrites the URL through S3ImageUrl while the shared ossEnabled flag is
 * true. loadObject, preload and loadAny hand the model to Glide unchanged. The callback loaders
 * register a progress listener with ProgressInterceptor, keyed by the URL string they were given,
 * and unregister it on success, on failure or when building the request throws.
 */
package com.norvarix.premlive.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.norvarix.premlive.base.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.norvarix.premlive.base.utils.glide.GlideApp;
import com.norvarix.premlive.base.utils.glide.GlideRequest;
import com.norvarix.premlive.base.utils.glide.ImageLoadCallback;
import com.norvarix.premlive.base.utils.glide.ProgressInterceptor;
import com.norvarix.premlive.base.utils.glide.RoundedCornersTransformation2;
import com.norvarix.premlive.base.utils.oss.S3ImageUrl;
import com.norvarix.premlive.base.view.lottie.LottieShapeableImageView;

import logging.FileUtils;
import logging.LogUtils;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * Global switch read on every buildGlideRequest call; while false, URLs go to Glide exactly as
     * passed.
     */
    public static boolean ossEnabled = true;

    private ImageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void loadImage(ImageView imageView, String imageUrl) {
        // The null check keeps null out of isUrl; a null URL goes straight to Glide. A true result
        // means a Lottie view took the URL, so Glide must not also load into it.
        if (imageUrl != null && tryLoadLottie(imageView, imageUrl, 0)) return;

        try {
            Context context = imageView.getContext();
            // Skips loading when the view's context is an Activity that UiUtils reports as
            // finished. Views whose context is not an Activity always load.
            if (context instanceof Activity && UiUtils.isActivityFinished((Activity) context)) { //页面不可用
                return;
            }
            buildGlideRequest(context, imageView, imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                    .into(imageView);
        } catch (Exception ex) {
            LogUtils.logThrowable(TAG, ex, true);
        }
    }

    /**
     * The name says URL, but the test is whether FileUtils treats the string as an archive file.
     * Only such strings are tried as Lottie.
     */
    public static boolean isUrl(String url) {
        return FileUtils.isArchiveFile(url);
    }

    /**
     * Resolves the URL once, before Glide sees it, so the disk cache is keyed by the resolved
     * address rather than the string the caller passed. The view is handed to S3ImageUrl along
     * with the URL.
     */
    public static GlideRequest<Drawable> buildGlideRequest(Context context, ImageView imageView, String imageUrl) {
        if (ossEnabled) {
            imageUrl = S3ImageUrl.resolveUrl(imageUrl, imageView);
            LogUtils.logInfo(TAG, "图片转换后地址=" + imageUrl);
        }
        return GlideApp.with(context).load(imageUrl);
    }

    /**
     * Returns false only when the view is neither a LottieShapeableImageView nor a
     * LottieAnimationView, which tells the caller to fall back to Glide. Otherwise it returns
     * true, even when nothing new is started.
     */
    public static boolean loadLottie(ImageView imageView, String imageUrl, int placeholder) {
        boolean isShapeImg = imageView instanceof LottieShapeableImageView;
        boolean isAniImg = imageView instanceof LottieAnimationView;
        if (!isShapeImg && !isAniImg) return false;

        // The view's tag holds the last URL started on it. Calling again with the same string
        // returns without restarting the animation, and any other tag value is replaced by the
        // URL.
        Object tag = imageView.getTag();
        if (tag != null && tag.equals(imageUrl)) {
            return true;
        }
        imageView.setTag(imageUrl);

        if (isShapeImg) {
            LottieShapeableImageView shapeImg = (LottieShapeableImageView) imageView;
            shapeImg.getLottieEngine().setFallbackResource(placeholder);
            shapeImg.getLottieEngine().setAnimationFromUrl(imageUrl);
            // A repeat count of -1 is Lottie's infinite repeat. The fallback resource is set
            // before the animation URL is assigned, so a failed load can show the placeholder.
            shapeImg.getLottieEngine().setRepeatCount(-1);
            shapeImg.getLottieEngine().playAnimation();
        } else {
            LottieAnimationView animationView = (LottieAnimationView) imageView;
            animationView.setFallbackResource(placeholder);
            animationView.setRepeatCount(-1);
            animationView.setAnimationFromUrl(imageUrl);
            animationView.playAnimation();
        }
        return true;
    }

    /**
     * 加载裁剪圆角图片
     */
    public static void loadCropImage(ImageView imageView, String imageUrl, int radius, @DrawableRes int placeholder) {
        try {
            // The radius is given in dp and converted to pixels here. CenterCrop runs before
            // RoundedCorners so the corners are cut from the cropped bitmap.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(radius));
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), roundedCorners)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The scale type matches the CenterCrop transform, so the placeholder and the loaded
            // image are framed alike.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            buildGlideRequest(imageView.getContext(), imageView, imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception ex) {
            LogUtils.logThrowable(TAG, ex, true);
        }
    }

    /**
     * 使用默认背景色作为占位图加载
     */
    public static void loadDefault(ImageView imageView, String imageUrl) {
        loadWithSize(imageView, imageUrl, R.drawable.base_color_default);
    }

    /**
     * Center-crops, shows placeHolder while loading and on error, and caches all variants. Unlike
     * loadImage it does not try Lottie first.
     */
    public static void loadWithSize(ImageView imageView, String imageUrl, int placeHolder) {
        try {
            Context context = imageView.getContext();
            if (context instanceof Activity && UiUtils.isActivityFinished((Activity) context)) { //页面不可用
                return;
            }
            buildGlideRequest(context, imageView, imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(placeHolder)
                            .error(placeHolder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                    .into(imageView);
        } catch (Exception e) {
            LogUtils.logThrowable(TAG, e, true);
        }
    }

    public static void loadPlaceholder(ImageView imageView, String imageUrl, int placeHolder) {
        loadWithSize(imageView, imageUrl, placeHolder);
    }

    /**
     * Passes any model type straight to Glide without URL resolution, and shows placeHolder only
     * on error.
     */
    public static void loadObject(ImageView imageView, Object dataModel, int placeHolder) {
        GlideApp.with(imageView.getContext())
                .load(dataModel)
                .error(placeHolder)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadWithCallback(ImageView imageView, String imageUrl, int radius, boolean loadAll, int errorImage, int placeHolder, ImageLoadCallback<Drawable> callback) {
        LogUtils.logDebug("IMAGE_LOAD_FAILED", "image_url:" + imageUrl);

        try {
            // Progress is reported under the original imageUrl, not the resolved one, and each
            // exit path below unregisters under the same key.
            ProgressInterceptor.register(imageUrl, (int percent) -> notifyProgress(callback, percent));
            BaseRequestOptions<RequestOptions> options = new RequestOptions()
                    .error(errorImage)
                    .placeholder(placeHolder);

            // loadAll picks between caching every variant and no disk caching at all. For example,
            // loadAll=false with radius 8 fetches from the network each time and rounds the
            // result.
            if (loadAll) {
                options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (radius > 0) {
                options = options.transform(new RoundedCornersTransformation2(imageView.getContext(), radius));
            }

            buildGlideRequest(imageView.getContext(), imageView, imageUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ProgressInterceptor.unregister(imageUrl);
                            if (callback != null) callback.onFail();
                            // Returning false lets Glide still apply the error or resource
                            // drawable to the view after the callback runs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ProgressInterceptor.unregister(imageUrl);
                            if (callback != null) {
                                callback.loadImage(imageView, model, resource);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            // An exception while building the request gets the same cleanup and onFail as an
            // asynchronous failure, so the callback always hears back.
            LogUtils.logThrowable(TAG, e, true);
            ProgressInterceptor.unregister(imageUrl);
            if (callback != null) callback.onFail();
        }
    }

    private static void notifyProgress(ImageLoadCallback listener, int percent) {
        if (listener != null) listener.onProgress(percent);
    }

    /**
     * Both conditions are needed: the string must pass isUrl and the view must be a Lottie view,
     * otherwise Glide handles it.
     */
    public static boolean tryLoadLottie(ImageView imageView, String url, int placeholder) {
        if (!isUrl(url)) return false;
        return loadLottie(imageView, url, placeholder);
    }

    /**
     * Loads into an empty SimpleTarget, so the drawable reaches the caller only through
     * callback.loadImage with a null view. There is no placeholder and no URL resolution.
     */
    public static void preload(Context context, String imageUrl, int radius, boolean loadAll, ImageLoadCallback<Drawable> callback) {
        try {
            ProgressInterceptor.register(imageUrl, (int percent) -> dispatchProgress(callback, percent));
            BaseRequestOptions<RequestOptions> options = new RequestOptions();

            if (loadAll) {
                options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (radius > 0) {
                options = options.transform(new RoundedCornersTransformation2(context, radius));
            }
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ProgressInterceptor.unregister(imageUrl);
                            if (callback != null) callback.onFail();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ProgressInterceptor.unregister(imageUrl);
                            if (callback != null) callback.loadImage(null, model, resource);
                            return false;
                        }
                    }).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        }
                    });
        } catch (Exception e) {
            LogUtils.logThrowable(TAG, e, true);
            ProgressInterceptor.unregister(imageUrl);
            if (callback != null) callback.onFail();
        }
    }

    private static void dispatchProgress(ImageLoadCallback listener, int percent) {
        if (listener != null) listener.onProgress(percent);
    }

    public static void loadAny(ImageView imageView, Object imageUrl) {
        // Only String models can take the Lottie path. Other model types, and strings the Lottie
        // path declines, go to Glide.
        if (imageUrl instanceof String && tryLoadLottie(imageView, (String) imageUrl, 0)) return;

        try {
            Context context = imageView.getContext();
            if (context instanceof Activity && UiUtils.isActivityFinished((Activity) context)) { //页面不可用
                return;
            }
            GlideApp.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                    .into(imageView);
        } catch (Exception e) {
            LogUtils.logThrowable(TAG, e, true);
        }
    }
}
