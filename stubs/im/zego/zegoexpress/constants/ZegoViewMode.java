// Stands in for the video engine's (im.zego.zegoexpress, not served) view mode; the stand-in
// renders nothing.
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FILL
}
