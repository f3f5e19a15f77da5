/*
 * Global switch and output target that Logger reads on every call, with setters returning the
 * object so calls can chain.
 */
package app.log

object LogConfig {

    /**
     * Logging stays off until setEnabled(true).
     */
    private var enabled = false
    private var _printer: LogPrinter? = LogcatPrinter()

    fun setEnabled(isEnabled: Boolean): LogConfig {
        enabled = isEnabled
        return this
    }

    fun isEnabled() = enabled

    fun setPrinter(logImp: LogPrinter): LogConfig {
        _printer = logImp
        return this
    }

    fun getPrinter(): LogPrinter? = _printer
}
