/*
 * Output backend that Logger forwards messages to, one method per level.
 */
package app.log

interface LogPrinter {

    fun debug(tag: String, msg: String)
    fun error(tag: String, msg: String?, throwable: Throwable?)
    fun info(tag: String, msg: String)
    fun warn(tag: String, msg: String)
}
