/*
 * Single shared CallState instance, so every reference is the same object.
 */
package call.signal

object IdleSignal : CallState()
