/*
 * Eases the WheelView by initialDistance over repeated calls to run, moving a tenth of the
 * remaining distance each time, with a minimum of one unit. It finishes with cancelFuture and code
 * 3000, which WheelHandler turns into onItemSelected.
 */
package com.norvarix.lib.library.view.wheelLib;

import java.util.TimerTask;

final class ScrollTimerTask extends TimerTask {
    final WheelView wheelView;

    int remainingDistance;

    int initialDistance;

    int step;

    ScrollTimerTask(WheelView wheelView, int initialDistance) {
        this.wheelView = wheelView;
        this.initialDistance = initialDistance;
        this.remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run
        if (Integer.MAX_VALUE == remainingDistance) {
            remainingDistance = initialDistance;
        }
        // Truncation turns 35 into 3 and 7 into 0, and the next lines raise a zero step to 1 or -1
        // so the remaining distance keeps shrinking.
        step = (int) ((float) remainingDistance * 0.1f);
        if (0 == step) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            wheelView.totalScrollY += (float) step;
            float itemHeight = wheelView.itemHeight;
            float top = -wheelView.initPosition * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            float offsetY = wheelView.totalScrollY;

            // Without looping, the new offset must lie strictly between the first and last item
            // offsets; reaching either end exactly counts as out of bounds.
            if (wheelView.isLoop || (offsetY > top && offsetY < bottom)) {
                wheelView.handler.sendEmptyMessage(1000);
                remainingDistance -= step;
            } else {
                // out of bounds: undo the step and stop
                wheelView.totalScrollY -= step;
                wheelView.cancelFuture();
                wheelView.handler.sendEmptyMessage(3000);
            }
        }

    }
}
