/*
 * Keeps one in-progress call history record and publishes updated copies through a LiveData.
 * startCallHistory must run first; updateCallParty, updateCallHistory and endCallHistory do
 * nothing while the record is null. Each update replaces the record with a copy, so observers get
 * a new object while currentCall tracks the latest state. clear resets both.
 */
package com.norvarix.premlive.video.call

import androidx.lifecycle.MutableLiveData
import call.signal.LiveUser
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.eventbus.CallResult
import com.norvarix.premlive.base.eventbus.VideoCallIMEvent
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.toLongOrMinusOne
import com.norvarix.premlive.video.view.Clearable
import rxbus.EventBus

class CallHistoryManager : Clearable {
  val callHistoryLiveData = MutableLiveData<CallHistory?>()
  private var currentCall: CallHistory? = null

  override fun clear() {
    callHistoryLiveData.value = null
    currentCall = null
  }

  /**
   * Fills the caller or called side from the user's basic info, depending on the user's role; a
   * null user or missing basic info leaves the record unchanged.
   */
  fun updateCallParty(liveUser: LiveUser?) {
    liveUser?.basicInfo?.let {
      if (liveUser.isCaller) {
        currentCall?.caller = it
      } else currentCall?.called = it
    }
  }

  fun startCallHistory(isCaller:Boolean){
    val nowTime = System.currentTimeMillis()
    // The session id joins the start time and the room id, e.g. 1000_room1.
    val sid = "${nowTime}_${GlobalCallManager.getRoomId()}"
    val caller = if (isCaller) GlobalCallManager.getSelfLive().value?.basicInfo else GlobalCallManager.getOtherLive().value?.basicInfo
    val called = if (isCaller) GlobalCallManager.getOtherLive().value?.basicInfo else GlobalCallManager.getSelfLive().value?.basicInfo
    currentCall = CallHistory(sid, nowTime, 0L, false,caller,called,UserController.getLogin(), "")
    CallHelper.log("init CallHistory: $currentCall")
  }

  fun endCallHistory(endReason: String, originalUid:String) {
    currentCall?.let {
      updateCallHistory(it.matchSuccess,GlobalCallManager.getCallStateLive().value.toLongOrMinusOne(),endReason)
      // Only the caller's side posts the success IM event, and only for a matched call; an empty
      // originalUid falls back to the called user's login.
      if (it.matchSuccess && it.caller?.login == UserController.getLogin()) {
        EventBus.getInstance().post(
          VideoCallIMEvent(
            originalUid.ifEmpty { it.called?.login?:"" },
            CallResult.SUCCESS,
            GlobalCallManager.getCallStateLive().value.toLongOrMinusOne()
          )
        )
      }
    }
  }

  fun updateCallHistory(matchSuccess: Boolean, duration: Long,result:String) {
    val curentCall = currentCall
    CallHelper.log("updateCallHistory: $curentCall")
    if (curentCall == null) return
    // Unmatched attempts within 5000 ms of creation are dropped without touching the record or
    // LiveData, e.g. created at 10000 and updated at 14000.
    if (!matchSuccess && System.currentTimeMillis() - curentCall.createTime <= 5000) {
      CallHelper.log("拨打时间少于 5s，不记录")
      return
    }
    val copy = curentCall.copy(
      sid = curentCall.sid,
      createTime = curentCall.createTime,
      callDuration = duration,
      matchSuccess = matchSuccess,
      caller = curentCall.caller,
      called = curentCall.called,
      ownerLogin = GlobalCallManager.getSelfLive().value?.uid?:"",
      result = result
    )
    // setValue is only allowed on the main thread, so other threads use postValue.
    if (UiUtils.isMainThread()) {
      callHistoryLiveData.value = copy
    } else callHistoryLiveData.postValue(copy)
    currentCall = copy
  }

  fun isMatched() = currentCall?.matchSuccess == true
}
