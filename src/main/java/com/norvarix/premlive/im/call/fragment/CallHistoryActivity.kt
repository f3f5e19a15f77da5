/*
 * Shows CallHistoryFragment in a container with a back control, and closes the screen when a
 * KeyedValue event reports login success or logout. The fragment is placed on every create with
 * replace, so recreation swaps in a fresh instance instead of stacking copies.
 */
package com.norvarix.premlive.im.call.fragment

import android.os.Bundle
import android.widget.TextView
import click.singleClick
import com.norvarix.premlive.im.R
import dagger.hilt.android.AndroidEntryPoint
import app.data.model.KeyedValue
import rxbus.EventBus

@AndroidEntryPoint
class CallHistoryActivity : Hilt_CallHistoryActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_call_history)
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_container, CallHistoryFragment())
            .commitAllowingStateLoss()
        findViewById<TextView>(R.id.tv_back)?.singleClick {
            finish()
        }
        // Passing lifecycle ties the subscription to this activity, so events are no longer
        // handled once it is destroyed.
        EventBus.getInstance().subscribe(KeyedValue::class.java, lifecycle) {
            if (it.key == "loginSuccess" || it.key == "logout") {
                finish()
            }
        }
    }
}
