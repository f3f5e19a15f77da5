/*
 * Hands out Random.Default, a single shared instance, unless a subclass overrides createRandom.
 */
package platform

import kotlin.random.Random

/** Supplies the random source; subclasses may pick another one. */
abstract class BaseRandomProvider {
    open fun createRandom(): Random = Random.Default
}
