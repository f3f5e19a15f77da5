package app.listener

/**
 * Type of the login page bindings' listenerOn variable; the bindings only hold it.
 */
interface VerifyPageListener
