/*
 * Sealed base type for the call state values declared alongside it.
 */
package call.signal

sealed class CallState
