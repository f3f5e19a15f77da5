/*
 * Stores gate-keeper lists per app id in concurrent maps keyed by name, and returns them as list
 * copies.
 */
package app.gatekeeper

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {

    // appId,gateKeeper
    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // A duplicate name in the input overwrites the earlier entry.
        val pairs = ConcurrentHashMap<String, GateKeeper>().apply {
            for (gateKeeper in gateKeeperList) {
                this[gateKeeper.name] = gateKeeper
            }
        }

        // Replaces the app's whole map, so names absent from the new list are dropped.
        cache[appId] = pairs
    }

    /**
     * Returns null for an app id never stored; list order follows map iteration, not input order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return cache[appId]?.run {
            ArrayList<GateKeeper>(this.size).apply {
                for (entry in this@run) {
                    add(entry.value)
                }
            }


        }
    }
}
