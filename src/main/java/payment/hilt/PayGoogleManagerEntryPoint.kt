/*
 * Hilt entry point in the singleton component, letting non-injected code obtain PayGoogleManager.
 */
package payment.hilt

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PayGoogleManagerEntryPoint {
    fun getPayGoogleManager(): PayGoogleManager
}
