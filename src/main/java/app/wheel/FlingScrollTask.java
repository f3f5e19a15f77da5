/*
 * Animates a fling on the wheel, one step per run. The first run caps the starting velocity at
 * ±2000; each run moves the scroll offset by velocity/100 pixels, lowers the speed by 20 and sends
 * message 1000 for a redraw. When the speed reaches 20 or below it cancels itself and sends 2000.
 * Example: a 3500 fling starts at 2000 and moves 20 pixels, then 1980 moves 19, and so on. On a
 * non-looping wheel, hitting an end pins the offset there and sets velocity to 40, which truncates
 * to a 0 move and ends the fling on the next run.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask {

    private final WheelView wheelView;
    private final float initialVelocity;

    private float velocity;

    public FlingScrollTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        initialVelocity = velocityY;
        // Sentinel meaning the first run has not yet taken the starting velocity.
        velocity = 2.14748365E9F;
    }

    @Override
    public final void run() {
        if (velocity == 2.14748365E9F) {
            if (Math.abs(initialVelocity) > 2000.0F) {
                velocity = initialVelocity > 0 ? 2000.0F : -2000.0F;
            } else {
                velocity = initialVelocity;
            }
        }

        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Truncation means a velocity under 100 in size moves nothing, so the last runs only slow
        // down.
        int offset = (int) (velocity / 100.0F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - offset);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // The ends lie a quarter item inside the first and last item positions measured from
            // initPosition; nearing one moves that bound to the pre-step offset.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + offset;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + offset;
            }

            if (wheelView.getTotalScrollY() <= top) {
                // After pinning, 40 decays to 20 below, so the next run stops the fling.
                velocity = 40.0F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40.0F;
            }
        }

        if (velocity < 0.0F) {
            velocity += 20.0F;
        } else {
            velocity -= 20.0F;
        }

        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
