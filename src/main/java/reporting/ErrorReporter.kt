/*
 * A single-method callback, so a Kotlin lambda can serve as a reporter.
 */
package reporting

/**
 * Receives the errors LogUtils is asked to report (set through LogUtils.initLogger).
 */
fun interface ErrorReporter {
    fun report(error: Throwable)
}
