// Stands in for the video engine's (im.zego.zegoexpress, not served) audio device mode; the stand-
// in opens no device.
package im.zego.zegoexpress.constants;

public enum ZegoAudioDeviceMode {
    GENERAL3
}
