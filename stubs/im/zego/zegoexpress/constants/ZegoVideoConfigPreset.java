// Stands in for the video engine's (im.zego.zegoexpress, not served) video preset; the stand-in
// carries no frames.
package im.zego.zegoexpress.constants;

public enum ZegoVideoConfigPreset {
    PRESET_540P
}
