/*
 * Takes named LiveData pairs in one vararg call and returns without reading them.
 */
package app.timer

import androidx.lifecycle.LiveData
import kotlin.Pair

object LiveDataMerger {
        fun mergeSources(
        vararg dataMaps: Pair<String, LiveData<*>>
        ) {
            // no-op
        }
}
