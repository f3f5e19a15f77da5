/*
 * Compare a nullable string with CallScene type values; free-card or match satisfies
 * isFreeOrMatch.
 */
package call.signal

import com.norvarix.premlive.video.model.CallScene

fun String?.isFreeOrMatch() = this.isFreeCardScene() || this.isMatchScene()

fun String?.isMatchScene() = this == CallScene.MATCH.type

fun String?.isFreeCardScene() = this == CallScene.FREE_CARD.type
