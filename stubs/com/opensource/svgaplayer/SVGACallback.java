// Stand-in for SVGAPlayer's playback callback (com.opensource.svgaplayer), which is not served.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    /** The last loop has ended. */
    void onFinished();

    /** A loop has ended and the next one starts. */
    void onRepeat();

    void onStep(int frame, double percentage);
}
