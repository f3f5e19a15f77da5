/*
 * Implements TaldeVo by keeping two values set at construction: a cache obtained from the storage
 * manager's wyyiyy call, typed with nullable wywlyi_2 keys and xxyyxyllzz_2 values, and the given
 * resolvers.
 */
package app.taldevo

import kotlin.reflect.jvm.internal.impl.descriptors.wywlyi_2
import kotlin.reflect.jvm.internal.impl.storage.wiyyizlw_2
import kotlin.reflect.jvm.internal.impl.storage.zxxixzzxyz_2
import kotlin.reflect.jvm.internal.impl.types.xxyyxyllzz_2

internal class TaldeVoHolder (
    storageManager: zxxixzzxyz_2,
    samWithReceiverResolvers: Iterable<Any>
) : TaldeVo {
    private val resolvers: kotlin.collections.Iterable<kotlin.Any>
    private val cache: wiyyizlw_2<wywlyi_2?, xxyyxyllzz_2>

    init {
        this.cache = storageManager.wyyiyy()
        resolvers = samWithReceiverResolvers
    }
}
