// Stands in for the video engine's (im.zego.zegoexpress, not served) video buffer type; the stand-
// in carries no frames.
package im.zego.zegoexpress.constants;

public enum ZegoVideoBufferType {
    GL_TEXTURE_2D
}
