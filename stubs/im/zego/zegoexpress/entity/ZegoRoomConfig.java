// Stands in for the video engine's (im.zego.zegoexpress, not served) room login config: whether the
// user hears of others joining and leaving, and the room token.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public boolean isUserStatusNotify;
    public String token;
}
