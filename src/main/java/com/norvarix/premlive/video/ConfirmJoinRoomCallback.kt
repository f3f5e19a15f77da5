/*
 * Handles the confirm-join-room response. Success logs and posts a CONFIRM_JOIN_ROOM_SUCCESS
 * KeyedValue on the event bus. Failure clears hasConfirmJoin on the shared room parameters.
 */
package com.norvarix.premlive.video

import rxbus.EventBus as AppEventBus
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.video.call.CallHelper
import app.data.model.KeyedValue
import app.net.ResponseObserver

class ConfirmJoinRoomCallback() : ResponseObserver<Response<Any>> {

    /**
     * The response body is not read.
     */
    override fun onNext(response: Response<Any>?) {
        CallHelper.instance.log("confirmJoinRoom")

        // 通知确认加入房间成功
        AppEventBus.getDefault().post(KeyedValue<Any>("CONFIRM_JOIN_ROOM_SUCCESS"))
    }

    override fun onFailure(response: Response<*>?) {
        GlobalCallManager.getRoomParam().hasConfirmJoin = false
    }

}
