/*
 * Asks for one runtime permission and reports whether it is granted, reusing the AndroidX
 * multiple-permissions request Intent with a one-element array.
 */
package app.contract

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionRequestContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent = ActivityResultContracts.RequestMultiplePermissions().createIntent(context, arrayOf(input))
    
    /**
     * Already granted permissions yield true at once; null defers to the request result.
     */
    override fun getSynchronousResult(context: Context, input: String): SuccessResult<Boolean>? {
        return if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            SuccessResult(true)
        } else {
            null
        }
    }
    
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A null Intent, a non-OK code or a missing grant array all give false; true needs some
        // grant entry granted.
        return intent?.let { data ->
            val grantResults = data.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            // -1 is Activity.RESULT_OK
            resultCode == -1 && grantResults?.any { it == PackageManager.PERMISSION_GRANTED } == true
        } ?: false
    }
}
