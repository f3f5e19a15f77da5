/*
 * Combines a shapeable image view with an inner engine that owns one LottieDrawable per view. A
 * URL load puts the loaded composition into that drawable and sets the drawable as the view's
 * image. The repeat count and play calls act on the same drawable.
 */
package com.norvarix.premlive.base.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A ShapeableImageView (so it keeps its shape and corners) that can also play a Lottie animation
 * loaded from a URL, through {@link #getLottieEngine()}.
 */
public class LottieShapeableImageView extends ShapeableImageView {

    private final LottieEngine lottieEngine = new LottieEngine();

    public LottieShapeableImageView(@NonNull Context context) {
        super(context);
    }

    public LottieShapeableImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieShapeableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    public LottieEngine getLottieEngine() {
        return lottieEngine;
    }

    /**
     * Plays the animation as this view's drawable; shows the fallback image when loading fails.
     */
    public class LottieEngine {
        /**
         * Reused across loads, so a new URL replaces the composition without making a new
         * drawable.
         */
        private final LottieDrawable drawable = new LottieDrawable();
        /**
         * 0 means there is no fallback; a failed load then leaves the current image in place.
         */
        private int fallbackResource;

        public void setFallbackResource(int fallbackResource) {
            this.fallbackResource = fallbackResource;
        }

        public void setAnimationFromUrl(String url) {
            LottieCompositionFactory.fromUrl(getContext(), url)
                    .addListener(composition -> {
                        drawable.setComposition(composition);
                        setImageDrawable(drawable);
                    })
                    .addFailureListener(error -> {
                        if (fallbackResource != 0) {
                            setImageResource(fallbackResource);
                        }
                    });
        }

        public void setRepeatCount(int count) {
            drawable.setRepeatCount(count);
        }

        public void playAnimation() {
            drawable.playAnimation();
        }
    }
}
