/*
 * A singleton call state that carries no data of its own.
 */
package call.signal

object CallStateObject : CallState()
