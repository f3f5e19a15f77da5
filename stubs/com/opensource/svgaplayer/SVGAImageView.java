// Stand-in for SVGAPlayer's view (com.opensource.svgaplayer), which is not served: an ImageView that
// shows an SVGADrawable and runs the movie's frame clock for the set number of loops (0 or less
// repeats forever), reporting steps, repeats and the end to its SVGACallback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    /** Shows the movie and starts playing it. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation();
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
        if (videoItem != null) {
            startAnimation();
        }
    }

    /** Plays the movie of the SVGADrawable shown, from its first frame. */
    public void startAnimation() {
        stopAnimation();
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity movie = ((SVGADrawable) getDrawable()).videoItem;
        int frames = Math.max(movie.frames, 1);
        ValueAnimator clock = ValueAnimator.ofInt(0, frames - 1);
        clock.setInterpolator(new LinearInterpolator());
        clock.setDuration(frames * 1000L / Math.max(movie.fps, 1));
        clock.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        clock.addUpdateListener(a -> {
            if (callback != null) {
                int frame = (int) a.getAnimatedValue();
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        clock.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = clock;
        clock.start();
    }

    /**
     * No pause exists here, so onPause is never called; SVGAPlayer's pauseAnimation calls it.
     */
    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops playing; with clear the movie is taken off the view too. */
    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (clear) {
            videoItem = null;
            setImageDrawable(null);
        }
    }

    public void clear() {
        stopAnimation(true);
    }
}
