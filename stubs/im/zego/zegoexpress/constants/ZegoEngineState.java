// Stands in for the video engine's (im.zego.zegoexpress, not served) engine state: START once it
// publishes or previews, STOP when destroyed.
package im.zego.zegoexpress.constants;

public enum ZegoEngineState {
    START, STOP
}
