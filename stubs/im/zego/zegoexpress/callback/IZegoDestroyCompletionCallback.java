// Stands in for the video engine's (im.zego.zegoexpress, not served) callback when the engine is
// destroyed.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
