/*
 * Inflates one layout into this call view and makes a click on its root leave the current room
 * through GlobalCallManager; clear has nothing to release.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import click.singleClick as setOnSingleClickListener
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.VideoLayoutNextMatchBinding

class NextMatchView(context: Context) : BaseCallView(context) {
    private lateinit var binding: VideoLayoutNextMatchBinding

    init {
        initView()
    }

    private fun initView() {
        // Passing this with attachToParent true adds the inflated layout as a child of this view.
        binding =
            VideoLayoutNextMatchBinding.inflate(LayoutInflater.from(context), this, true)

        binding.root.setOnSingleClickListener {
            GlobalCallManager.exitRoom(context)
        }

    }

    override fun clear() {
    }

}
