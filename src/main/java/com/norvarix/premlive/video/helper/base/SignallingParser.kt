/*
 * Parses a JSON string into a Signalling wrapper whose payload has the given class.
 */
package com.norvarix.premlive.video.helper.base

import com.google.gson.Gson
import com.norvarix.premlive.video.model.signalling.Signalling
import java.io.StringReader
import com.google.gson.reflect.TypeToken

object SignallingParser {

    fun <T : Any> parse(json: String?, clazz: Class<T>): Signalling<T> {
        // TypeToken builds the type Signalling<clazz>, so Gson reads the payload as that class
        // rather than as a plain map.
        return Gson().fromJson(
            StringReader(json),
            TypeToken.getParameterized(
                Signalling::class.java,
                *arrayOf(clazz)
            ).type
        )
    }


}
