// Stands in for the video engine's (im.zego.zegoexpress, not served) canvas: the view to render
// into, kept and never drawn on, since the stand-in renders nothing.
package im.zego.zegoexpress.entity;

import android.view.View;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public View view;
    public ZegoViewMode viewMode;

    /**
     * viewMode stays null in this stub, whereas the ZEGO constructor sets a default view mode
     * (aspect fit).
     */
    public ZegoCanvas(View view) {
        this.view = view;
    }
}
