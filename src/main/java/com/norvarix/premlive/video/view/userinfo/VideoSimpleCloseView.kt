/*
 * Shows a close button during an active call; taps go through DebouncedCloseClickListener with an
 * 800 ms gap, passing this view for its dialog context.
 */
package com.norvarix.premlive.video.view.userinfo

import android.content.Context
import android.view.LayoutInflater
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.ExtraCloseBinding

class VideoSimpleCloseView(context: Context) : BaseCallView(context) {
    private lateinit var binding: ExtraCloseBinding

    init {
        setupView()
    }

    private fun setupView() {
        binding = ExtraCloseBinding.inflate(LayoutInflater.from(context), this, true)
        // Visibility is decided once at construction from isCallActive and is not updated by this
        // class afterward.
        visibility = if (GlobalCallManager.isCallActive()) VISIBLE else GONE
        binding.closeLayout.setOnClickListener(DebouncedCloseClickListener(binding.closeLayout, 800L, this))
    }

    override fun clear() {

    }
}
