/*
 * Reports the WheelView's current item to its onItemSelectedListener each time it runs.
 */
package com.norvarix.lib.library.view.wheelLib;

final class ItemSelectRunnable implements Runnable {

    final WheelView wheelView;

    ItemSelectRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
