package call.signal

/**
 * 取消事件
 */
class CancelEvent(fromUid: String) : VideoEvent(fromUid, "cancel")
