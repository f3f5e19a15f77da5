/*
 * Stores any supported value in a Bundle by checking its runtime type in order. A null value
 * returns early, so an existing entry under the key is kept. String is matched before CharSequence
 * and Bundle before Parcelable. A Parcelable that is also Serializable is stored as Parcelable. A
 * Double matches no primitive branch and goes through putSerializable.
 */
package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

@Suppress("unchecked")
fun <T> Bundle.putValue(key: String, value: T?) {
    when (value) {
        null -> return
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Short -> putShort(key, value)
        is Long -> putLong(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is Char -> putChar(key, value)
        is CharArray -> putCharArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
    }
}
