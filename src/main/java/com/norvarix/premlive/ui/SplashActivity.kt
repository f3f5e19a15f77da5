/*
 * Launch screen that closes at once when a MainActivity already exists on the app's activity
 * stack. Otherwise it waits for DeviceUtils to call back, then opens MainActivity with the launch
 * extras forwarded plus three routing extras, and finishes itself. The lifecycle overrides only
 * log.
 */
package com.norvarix.premlive.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.norvarix.premlive.App
import com.norvarix.premlive.base.helper.IntentUtils
import com.norvarix.premlive.base.ui.activity.BaseSuperActivity
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.ui.main.MainActivity

class SplashActivity : BaseSuperActivity() {
    private val TAG = "SplashZoneActivity"

    /**
     * Builds the MainActivity intent from this activity's own intent and finishes afterwards, so
     * this screen does not stay on the back stack.
     */
    private fun startNewActivity() {
        val intent = Intent(this, MainActivity::class.java)
        IntentUtils.copyExtraData(this, intent)
        // A missing open_source reads as -1 and is replaced by 1, so an absent extra and an
        // explicit -1 both forward 1, while a launch carrying 3 forwards 3.
        val openSource = this.intent.getIntExtra("open_source", -1)
        if (openSource != -1) {
            intent.putExtra("open_source", openSource)
        } else {
            intent.putExtra("open_source", 1)
        }
        intent.putExtra("extra_key_source", SplashActivity::class.java.simpleName)
        // A missing recall mark is forwarded as an empty string rather than left absent.
        intent.putExtra(
            "extra_key_recall_mark",
            this.intent.getStringExtra("extra_key_recall_mark") ?: ""
        )
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityStackSize = App.instance.activityStack.size
        // With any other activity already alive, this launch only closes itself if MainActivity
        // exists; otherwise (a link's LinkActivity still on the stack) it goes on as a launch does.
        if (activityStackSize != 1) {
            for (activity in App.instance.activityStack) {
                // The match uses class names, so only an exact MainActivity counts, not a
                // subclass.
                if (activity::class.java.name == MainActivity::class.java.name) {
                    this.finish()
                    return
                }
            }
        }

        // Navigation waits until DeviceUtils calls this listener, and the splash stays on screen
        // until then.
        DeviceUtils.setDeviceListener {
            this.startNewActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "onDestroy")
    }

    override fun onPause() {
        super.onPause()
        Log.e(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.e(TAG, "onStop")
    }

}
