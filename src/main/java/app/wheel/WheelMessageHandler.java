/*
 * Turns the message codes sent by the fling and smooth-scroll tasks into calls on the wheel, so
 * those calls run on this handler's looper thread and not on the thread running the tasks. Codes
 * other than the three handled are ignored.
 */
package app.wheel;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelMessageHandler extends Handler {

    private final WheelView wheelView;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper and throws if that
     * thread has none.
     */
    public WheelMessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // redraw
            case 1000:
                wheelView.invalidate();
                break;

            // scroll finished after a fling
            case 2000:
                // Once the fling stops, the wheel is told to run its smooth scroll with the fling
                // action.
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            // item selected
            case 3000:
                wheelView.onItemSelected();
                break;
        }
    }
}
