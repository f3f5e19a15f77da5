/*
 * Supplies AutoDispose converters that end Rx subscriptions with an Android lifecycle, e.g. a
 * subscription made in onStart ends in onStop.
 */
package rxkit

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/** For `.as(...)`: disposes the subscription at the lifecycle event that ends the current one. */
object LifecycleScopes {
    @JvmStatic
    fun <T> autoDisposable(lifecycle: Lifecycle): AutoDisposeConverter<T> =
        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))
}
