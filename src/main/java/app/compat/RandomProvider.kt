/*
 * Picks the Random implementation that the parent provider hands out. The SDK level is read once
 * through reflection, lazily, inside a nested holder object, and createRandom compares it against
 * API level 34.
 */
package app.compat

import android.os.Build
import app.random.ThreadLocalRandomSource
import kotlin.random.Random
import platform.BaseRandomProvider

/**
 * SDK 版本读不到或不低于 34 时使用 [ThreadLocalRandomSource]，否则沿用父类的默认 [Random]。
 */
open class RandomProvider : BaseRandomProvider() {

    /**
     * Reading SDK_INT by reflection gives null when the Build class is missing, the field is not
     * an Int, or the value is not positive. On a plain JVM this null leads to the ThreadLocal
     * source.
     */
    private object SdkVersionHolder {
        @JvmField
        val SDK_INT: Int? = runCatching {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            field.get(null) as? Int
        }.getOrNull()
            ?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean = SdkVersionHolder.SDK_INT?.let { it >= sdk } ?: true // 读不到版本号时视为满足

    override fun createRandom(): Random = if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        ThreadLocalRandomSource()
    } else {
        super.createRandom()
    }
}
