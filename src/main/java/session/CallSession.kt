package session

import com.norvarix.premlive.video.view.Clearable

/**
 * The message side of one call room, cleared when the call ends.
 */
interface CallSession : Clearable
