// Stands in for the video engine's (im.zego.zegoexpress, not served) publish channel.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN
}
