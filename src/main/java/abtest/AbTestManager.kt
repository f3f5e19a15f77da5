/*
 * isAbTest reads FeatureConfigHolder's current config on every call, so it follows
 * functionCondition changes without any cached state.
 */
package abtest

import config.FeatureConfigHolder

/**
 * The A/B split the server sets in the base config: the B side is a client the config no longer
 * gives normal service (functionCondition off).
 */
object AbTestManager {

    @JvmStatic
    fun getInstance() = this

    fun isAbTest(): Boolean = !FeatureConfigHolder.getInstance().config.functionCondition
}
