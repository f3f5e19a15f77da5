/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.model;

/** A message the server refused: to whom, its uId, and the server's reason as JSON ({code, msg}). */
public class BlockedMessageInfo {
    private final String targetId, blockMsgUId, extra;

    public BlockedMessageInfo(String targetId, String blockMsgUId, String extra) {
        this.targetId = targetId;
        this.blockMsgUId = blockMsgUId;
        this.extra = extra;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getBlockMsgUId() {
        return blockMsgUId;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "BlockedMessageInfo{" + targetId + " " + blockMsgUId + " " + extra + "}";
    }
}
