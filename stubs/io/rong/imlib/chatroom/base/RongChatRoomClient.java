/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.chatroom.base;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.JoinChatRoomResponse;

/** Chat rooms (a call room's signal channel): while joined, the room's messages reach the receive listeners. */
public final class RongChatRoomClient {

    private static final RongChatRoomClient INSTANCE = new RongChatRoomClient();

    public static RongChatRoomClient getInstance() {
        return INSTANCE;
    }

    public void joinExistChatRoom(String roomId, int defMessageCount, IRongCoreCallback.ResultCallback<JoinChatRoomResponse> cb) {
        if (RongCoreClient.getInstance().getCurrentConnectionStatus() != ConnectionStatus.CONNECTED) {
            cb.onError(IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        // defMessageCount is ignored, and the callback runs at once on the calling thread. The
        // library's join answers only after the server replies, and it fetches that many earlier
        // room messages.
        RongCoreClient.getInstance().joinChatRoom(roomId, true);
        cb.onSuccess(new JoinChatRoomResponse());
    }

    public void quitChatRoom(String roomId, IRongCoreCallback.OperationCallback cb) {
        if (RongCoreClient.getInstance().joinChatRoom(roomId, false)) cb.onSuccess();
        else cb.onError(IRongCoreEnum.CoreErrorCode.RC_CHATROOM_NOT_EXIST);
    }
}
