/*
 * A callback that hands back a nullable JSON string with an integer type.
 */
package app.gift.callback

interface ValueCallback2 {
    fun onResult(json:String?,type:Int)
}
