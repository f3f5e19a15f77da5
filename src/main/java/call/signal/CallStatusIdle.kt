/*
 * Idle call state with a reason, extra values and a message-insertion flag, all defaulted.
 */
package call.signal

data class CallStatusIdle constructor(val reason: String = "",
                                      val ext: Map<String, Any> = emptyMap(),
                                      val canInsertMsg: Boolean = true) : CallState()
