package call.signal

/**
 * An invite is out and not yet answered, in either direction.
 */
object WaitingState : CallState()
