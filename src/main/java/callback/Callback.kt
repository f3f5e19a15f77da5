package callback

/**
 * Empty marker interface that declares no members for implementers to provide.
 */
interface Callback
