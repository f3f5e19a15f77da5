/*
 * Builds a new array on every call: 80 code points, each turned into its two-char surrogate-pair
 * string.
 */
package com.norvarix.premlive.base.emoji

/**
 * The emoji shown in the input panels: the Unicode emoticons block (U+1F600 to U+1F64F), all of
 * the plain NORMAL type and without a drawable.
 */
object EmojiDataProvider {
    @JvmStatic
    fun getNewData(): Array<ChatEmojicon> = (0x1F600..0x1F64F)
        .map { ChatEmojicon(0, String(Character.toChars(it)), ChatEmojicon.Type.NORMAL) }
        .toTypedArray()
}
