/*
 * Keeps the Application in a lateinit field set by init; every getter throws
 * UninitializedPropertyAccessException until init has run. versionCode reads the installed
 * package's long version code through PackageInfoCompat.
 */
package logging

import android.app.Application
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The application, set once by [init] when the app attaches, for code that has no context of its
 * own.
 */
object AppContextHolder {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getApplication(): Application = app

    @JvmStatic
    fun versionCode(): Long = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
}
