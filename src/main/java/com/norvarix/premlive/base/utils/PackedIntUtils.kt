/*
 * Packs two values into one Int: the first in the high 16 bits and the second's low 16 bits in the
 * low half.
 */
package com.norvarix.premlive.base.utils

object PackedIntUtils {
    
    fun pack(fromV1: Int, fromV2: Int): Int {
        return (fromV1 shl 16) or (fromV2 and 0xffff)
    }

    fun getHigh16(from: Int): Int {
        // shr sign-extends, so pack(-1, 5) gives -1 here and 5 from getLow16.
        return from shr 16
    }

    fun getLow16(from: Int): Int {
        return from and 0xffff
    }
}
