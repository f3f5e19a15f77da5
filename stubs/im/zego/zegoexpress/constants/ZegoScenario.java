// Stands in for the video engine's (im.zego.zegoexpress, not served) scenario setting.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    HIGH_QUALITY_VIDEO_CALL
}
