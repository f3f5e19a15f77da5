/*
 * Records voice audio to a newly created file while holding audio focus. startRecording requests
 * focus first (a built AudioFocusRequest on API 26 and up, the listener-based call below that),
 * then configures a MediaRecorder and starts writing to the file whose Uri it keeps in outputUri.
 * stopRecording gives focus back and releases the recorder. deleteRecording removes the file at
 * outputUri. A permanent focus loss reaches stopRecording through onAudioFocusChange.
 */
package com.norvarix.premlive.im.input

import android.content.Context
import android.content.res.Resources
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import logging.FileUtils
import java.io.File

class AudioRecorder(val context: Context) : AudioManager.OnAudioFocusChangeListener {

    /**
     * Lazy, so the system service is looked up only on the first focus request or release.
     */
    private val audioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private var recorder: MediaRecorder? = null
    /**
     * Assigned only on the API 26+ branch of startRecording and read on the same branch of
     * stopRecording, so a stop is meant to follow a start.
     */
    private lateinit var focusRequest: AudioFocusRequest

    /**
     * Replaced on every start by the new file's Uri. It is not cleared on stop, so the owner can
     * still read or delete the file afterwards.
     */
    var outputUri: Uri? = null
        private set

    fun startRecording() {
        //request focus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .apply {
                    setAcceptsDelayedFocusGain(true)
                    setWillPauseWhenDucked(true)
                    // The no-argument Handler uses the calling thread's looper, so focus callbacks
                    // arrive on the thread that started recording.
                    setOnAudioFocusChangeListener(this@AudioRecorder, Handler())
                }
                .build()
            audioManager.requestAudioFocus(focusRequest)
        } else {
            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        //start record
        try {
            recorder = MediaRecorder()
            recorder!!.apply {
                try {
                    setAudioSamplingRate(44100)  // 设置采样率
                    setAudioEncodingBitRate(11025)  // 设置编码比特率
                    setAudioChannels(2)  // 设置声道数
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }
            }
            recorder!!.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
            recorder!!.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            outputUri = Uri.fromFile(FileUtils.createAudioRecordFile(".m4a"))
            recorder!!.setOutputFile(outputUri?.path)
            // prepare() has to succeed before start() is allowed.
            recorder!!.prepare()
            recorder!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the recorder is released and dropped, so later stop and release calls
            // see null and skip it.
            recorder!!.release()
            recorder = null
        }

    }

    fun stopRecording() {
        try {
            //release focus
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(focusRequest)
            } else {
                audioManager.abandonAudioFocus(this)
            }
            //release recorder
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block releases the recorder even when abandoning focus or stop() throws.
            recorder?.release()
            recorder = null
        }

    }

    fun deleteRecording() {
        if (outputUri != null) {
            // The file is deleted only if it still exists, and outputUri is kept, so repeated
            // calls do no harm.
            with(File(outputUri!!.path!!)) {
                if (exists()) delete()
            }
        }
    }


    override fun onAudioFocusChange(focusChange: Int) {
        // Only AUDIOFOCUS_LOSS is handled. Transient losses and ducking leave the recording
        // running.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                stopRecording()
            }
        }

    }
}
