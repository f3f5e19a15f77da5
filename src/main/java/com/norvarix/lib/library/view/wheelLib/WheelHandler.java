/*
 * Maps the message codes that the timer tasks send to WheelView actions: 1000 redraws, 2000 starts
 * smoothScroll(FLING), 3000 calls onItemSelected, and other codes are ignored.
 */
package com.norvarix.lib.library.view.wheelLib;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler {
    final WheelView wheelView;

    WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3000:
                wheelView.onItemSelected();
                break;
            default:
                break;
        }

    }
}
