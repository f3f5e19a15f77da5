/*
 * Single-method callback that receives a boolean touch-span-hit flag.
 */
package text.span;

public interface TouchSpanCallback {
    void setTouchSpanHit(boolean touchSpanHit);
}
