/*
 * Callbacks from LevelCheckTimer for each new elapsed count and for the delayed check.
 */
package app.timer

interface LevelListener {
    fun onCountChanged(cnt: Int)

    fun onLevelCheck()

}
