/*
 * Holds a single profit amount as a Long; @Keep keeps its names under minification.
 */
package com.norvarix.premlive.video.im.model

import androidx.annotation.Keep

@Keep
data class ProfitContent(val profit: Long)
