/*
 * One shared object holding two replaceable lists; getInstance gives Java callers that same
 * object.
 */
package cache

import com.norvarix.premlive.base.data.model.user.OptionBean

/**
 * Profile option lists loaded from the server, kept for this run; null until loaded.
 */
object OptionCache {

    @JvmStatic
    fun getInstance() = this

    var preferredLanguages: List<OptionBean>? = null

    var tags: List<OptionBean>? = null
}
