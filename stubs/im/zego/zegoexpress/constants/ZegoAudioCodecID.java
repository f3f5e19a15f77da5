// Stands in for the video engine's (im.zego.zegoexpress, not served) audio codec setting; the
// stand-in carries no media.
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    LOW3
}
