// Stands in for the video engine's (im.zego.zegoexpress, not served) custom video processing
// config; the stand-in carries no frames.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoBufferType;

public class ZegoCustomVideoProcessConfig {
    public ZegoVideoBufferType bufferType;
}
