// Stands in for the video engine's (im.zego.zegoexpress, not served) video config; the stand-in
// carries no frames.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

public class ZegoVideoConfig {
    public ZegoVideoConfigPreset preset;

    /**
     * This stub keeps only the preset, whereas the ZEGO constructor also fills capture and encode
     * resolution, frame rate and bitrate from it.
     */
    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
        this.preset = preset;
    }
}
