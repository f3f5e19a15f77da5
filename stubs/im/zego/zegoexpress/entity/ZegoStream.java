// Stands in for the video engine's (im.zego.zegoexpress, not served) room stream: who publishes it
// under which id.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;

    public ZegoStream(ZegoUser user, String streamID) {
        this.user = user;
        this.streamID = streamID;
    }

    @Override
    public String toString() {
        return "ZegoStream{" + streamID + " by " + user + "}";
    }
}
