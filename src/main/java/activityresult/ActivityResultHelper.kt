/*
 * Each call registers a one-shot launcher under a fresh key and launches the intent. The launcher
 * unregisters itself inside its own result callback, then passes resultCode and data on.
 */
package activityresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an activity for a result and hands the result to a callback, through the activity's
 * result registry; the registration is dropped once the result arrives.
 */
class ActivityResultHelper(private val activity: Activity) {

    fun interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    /**
     * options are the ActivityOptions bundle (e.g. a shared-element transition), or null.
     */
    fun startActivityForResult(intent: Intent, options: Bundle?, callback: Callback) {
        // The cast throws ClassCastException when the wrapped activity is not a ComponentActivity.
        val registry = (activity as ComponentActivity).activityResultRegistry
        // nanoTime keeps keys distinct, so overlapping requests don't overwrite each other's
        // registration.
        val key = "activity_result_" + System.nanoTime()
        // Declared before register so the callback lambda can capture it and unregister itself
        // once the result arrives.
        var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        launcher = registry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            callback.onActivityResult(result.resultCode, result.data)
        }
        if (options != null) {
            intent.putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, options)
        }
        launcher.launch(intent)
    }
}
