/*
 * Advances a fling by one step on each call to run, moving the WheelView's totalScrollY by an
 * amount that follows a velocity which decays by 20 per step, and asking for a redraw with code
 * 1000. When the speed falls to 20 or less, it cancels itself through cancelFuture and sends code
 * 2000, which WheelHandler turns into smoothScroll(FLING).
 */
package com.norvarix.lib.library.view.wheelLib;

import java.util.TimerTask;

final class FlingTimerTask extends TimerTask {
    final WheelView wheelView;
    final float initialVelocity;
    float velocity;

    FlingTimerTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        // Integer.MAX_VALUE marks the first run; clamp the start velocity
        if (velocity == Integer.MAX_VALUE) {
            // Speeds above 2000 in either direction are capped, so 3000 starts at 2000 and -5000
            // starts at -2000.
            if (Math.abs(initialVelocity) > 2000.0F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000.0F;
                } else {
                    velocity = -2000.0F;
                }
            } else {
                velocity = initialVelocity;
            }
        }

        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {

            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;

        }

        // A velocity of 2000 moves 20 units, and a positive velocity lowers totalScrollY.
        int flingDistance = (int) (velocity * 10.0F / 1000.0F);
        wheelView.totalScrollY -= flingDistance;

        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            float top = -wheelView.initPosition * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            float offsetY = wheelView.totalScrollY;
            float thresholdTop = top;
            float thresholdBottom = bottom;

            // Within a quarter item of an end, that end's limit is reset to the offset from before
            // this step, so the edge test below passes whenever this step did not move away from
            // that end.
            if (offsetY - itemHeight * 0.25 < thresholdTop) {
                thresholdTop = offsetY + flingDistance;
            } else if (offsetY + itemHeight * 0.25 > thresholdBottom) {
                thresholdBottom = offsetY + flingDistance;
            }

            // bounce back when the edge is reached
            if (offsetY <= thresholdTop) {
                // A bounce of 40, less the decay of 20, leaves 20, so the next run stops the
                // fling.
                velocity = 40.0F;
                wheelView.totalScrollY = (int) thresholdTop;
            } else if (offsetY >= thresholdBottom) {
                wheelView.totalScrollY = (int) thresholdBottom;
                velocity = -40.0F;
            }

        }

        if (velocity < 0.0F) {
            velocity += 20.0F;
        } else {
            velocity -= 20.0F;
        }
        wheelView.handler.sendEmptyMessage(1000);

    }
}
