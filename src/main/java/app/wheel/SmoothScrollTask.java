/*
 * Scrolls the wheel by a fixed pixel offset in easing steps. Each run moves 10 percent of the
 * remaining offset, truncated but at least 1 in the offset's direction, sends message 1000 to
 * redraw and subtracts the step. Example: 50 moves 5, leaving 45, then 4, leaving 41. When at most
 * 1 pixel remains, it cancels itself and sends 3000 so the wheel reports the selected item. On a
 * non-looping wheel a step that reaches either end is undone and finishes the scroll the same way.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {

    private final WheelView wheelView;

    private int scrollDistance;
    private int realTotalOffset;
    private int realOffset;

    public SmoothScrollTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        scrollDistance = offset;
        // Sentinel meaning the first run has not yet loaded the requested offset.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = this.scrollDistance;
        }
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        // The step computed above is not applied here, so a last remaining pixel is left
        // unscrolled.
        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + realOffset);
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top ||
                        wheelView.getTotalScrollY() >= bottom) {
                    // The step is reverted so the offset stays strictly inside the end positions
                    // before selection is reported.
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - realOffset);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            wheelView.getHandler().sendEmptyMessage(1000);
            // The step is subtracted only after it was applied and the redraw requested.
            realTotalOffset -= realOffset;
        }
    }
}
