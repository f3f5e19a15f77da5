/*
 * Checks and requests runtime permissions, picking the permission set by whether the device runs
 * API 33 (Android 13) or later. From API 33, media access means READ_MEDIA_VIDEO and
 * READ_MEDIA_IMAGES. Below API 33, it means external storage read and write. Notification
 * permission is only checked and requested from API 33, and counts as granted on earlier versions.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object NotificationPermissionHelper {
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // Every permission is checked even after one fails. The result is true only when all are
        // granted, and it is also true for an empty list.
        var result = true
        for (perms in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    perms
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                result = false
            }
        }
        return result
    }

    fun hasAllPermissions(context: Context): Boolean {
        return hasPermissions(context, *getPermissions())
    }

    fun getPermissions(): Array<String> {
        return if (isAndroid13OrLater()) {
            arrayOf<String>(
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf<String>(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }

    /**
     * Lets lint treat a true result as a guarantee that SDK_INT is at least 33, so calls inside
     * that branch pass its API checks.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
    fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun requestNotificationPermission(activity: Activity, requestCode: Int) {
        // Below API 33, or when permission is already granted, no request is made, so the activity
        // gets no permission result for this code.
        if (isAndroid13OrLater() && !hasNotificationPermission(activity)) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf<String>(
                    android.Manifest.permission.POST_NOTIFICATIONS
                ),
                requestCode
            )
        }
    }

    fun hasNotificationPermission(context: Context): Boolean {
        if (isAndroid13OrLater()) {
            return hasPermissions(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            )
        }
        return true
    }

    fun hasStoragePermission(context: Context):Boolean {
        // From API 33 storage counts as granted here, while hasAllPermissions checks the media
        // permissions instead.
        if (isAndroid13OrLater()) {
            return true
        }
        return hasPermissions(
            context,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun requestPermissions(activity: Activity, code: Int) {
        // Asks for the whole version-specific set from getPermissions, even permissions that are
        // already granted.
        ActivityCompat.requestPermissions(
            activity,
            getPermissions(),
            code
        )
    }
}
