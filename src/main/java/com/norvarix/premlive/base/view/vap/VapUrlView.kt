package com.norvarix.premlive.base.view.vap

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import java.io.File

/**
 * Plays an mp4 animation file, replaying it [setLoop] times in all.
 */
class VapUrlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoView(context, attrs) {

    private var loop = 1
    private var played = 0

    init {
        setOnCompletionListener {
            if (++played < loop) start()
        }
    }

    fun setLoop(count: Int) {
        loop = count
    }

    fun startPlay(file: File) {
        played = 0
        setVideoPath(file.absolutePath)
        start()
    }
}
