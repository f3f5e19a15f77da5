/*
 * Generic contract base: subclasses turn an input into a launch Intent and parse a result code
 * plus optional Intent into an output.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
    
    open fun getSynchronousResult(context: Context, input: I): SuccessResult<O>? = null
    
    class SuccessResult<T>(val value: T)
}
