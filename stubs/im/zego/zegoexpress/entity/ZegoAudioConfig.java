// Stands in for the video engine's (im.zego.zegoexpress, not served) audio config; the stand-in
// carries no media.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioCodecID;

/**
 * Fields start at 0 and null in this stub, unlike the ZEGO class, whose constructor gives a
 * default bitrate and codec.
 */
public class ZegoAudioConfig {
    public int bitrate;
    public ZegoAudioCodecID codecID;
}
