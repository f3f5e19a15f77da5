/*
 * Shows the caller's waiting-screen media on a cover view, either as a video or as a still image.
 * At construction it reads the call-show item from GlobalCallManager and picks video or image. For
 * video it wires completion, prepared and error listeners on the VideoView. Playback uses a
 * downloaded local file if one exists and otherwise streams the URL. Each completion restarts
 * playback, preparation scales the video and hides the cover, an error swaps the video for the
 * cover, and clear stops playback.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.VideoView
import com.norvarix.premlive.base.content.CallShowImageDTO
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.CallerWaitingVideoBinding
import logger.Logger
import app.gift.media.isMp4
import logging.FileUtils

class ViewCallerWaitingCallShowView(context: Context) : BaseCallView(context) {

    /**
     * Property initializers run before the init block, so the layout is inflated and attached
     * before loadCallShowMedia touches it.
     */
    private val binding = CallerWaitingVideoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        loadCallShowMedia()
    }

    private fun loadCallShowMedia() {
        // The other live user's item takes priority; when present, the method returns after
        // handling it, so the room parameters' call content is read only when that item is null.
        val callInfo = GlobalCallManager.getOtherLive().value
        if (callInfo?.callShowImageDTO != null) {
            GlobalCallManager.getOtherLive().value?.callShowImageDTO?.let { callShowBean ->
                when (callShowBean.fileType) {
                    "MP4" -> {
                        // The lambda runs only when no local copy exists, so the cover shows the
                        // user's head image while the remote stream loads.
                        playVideo(callShowBean.url) {
                            ImageUtils.loadImage(binding.cover, GlobalCallManager.getOtherLive().value?.userAccountInfo?.headImage?.url)
                        }
                        binding.videoView.setOnCompletionListener { mediaPlayer ->
                            onCompletionReplayDto(callShowBean, mediaPlayer)
                        }
                        binding.videoView.setOnPreparedListener { mediaPlayer ->
                            onPreparedWithDto(mediaPlayer)
                        }
                        binding.videoView.setOnErrorListener { mediaPlayer, _, _ ->
                            onVideoErrorDto(mediaPlayer)
                        }
                    }
                    else -> ImageUtils.loadImage(binding.cover, callShowBean.url)
                }
            }
            return
        }

        // With no call content nothing is loaded and the view keeps its inflated default state.
        val callContent = GlobalCallManager.getRoomParam().callContent ?: return
        val callShowBean = callContent.callShowImageDTO
        if (callShowBean != null) {
            when {
                // This source decides video versus image with the isMp4() helper, not the string
                // compare used above.
                callShowBean.isMp4() -> {
                    playVideo(callShowBean.url) {
                        ImageUtils.loadImage(binding.cover, callContent.userAccountInfo?.headImage?.url)
                    }
                    binding.videoView.setOnCompletionListener { mediaPlayer ->
                        onCompletionReplay(callShowBean, mediaPlayer)
                    }
                    binding.videoView.setOnPreparedListener { mediaPlayer ->
                        onPreparedWithContent(mediaPlayer)
                    }
                    binding.videoView.setOnErrorListener { mediaPlayer, _, _ ->
                        onVideoError(mediaPlayer)
                    }
                }
                else -> ImageUtils.loadImage(binding.cover, callShowBean.url)
            }
        }
    }

    // Returns the local copy of the video if it has been downloaded, otherwise null.
    private fun resolveVideoPath(videoUrl: String): String? {
        // A path is computed for the URL and used only if a file exists there; otherwise the URL
        // goes to the logger's download call and null tells playVideo to stream.
        val localPath = FileUtils.getDownloadPath(videoUrl, null)
        return if (FileUtils.fileExists(localPath)) localPath else {
            Logger.getInstance().download("WaitingCallShowView", videoUrl, null)
            null
        }
    }

    private fun playVideo(url: String?, onReady: (() -> Unit)? = null) {
        // A null or empty URL sets no source and never starts the VideoView.
        if (url.isNullOrEmpty()) return
        resolveVideoPath(url).let { path ->
            if (!path.isNullOrEmpty()) {
                binding.videoView.setVideoPath(path)
            } else {
                // onReady fires just before the stream URI is set, and not at all for local files
                // or for replays, which pass no callback.
                onReady?.invoke()
                binding.videoView.setVideoURI(Uri.parse(url))
            }
        }
        binding.videoView.start()
    }

    // Scales the view so the video fills it while keeping its aspect ratio.
    private fun fitVideoToScreen(mediaPlayer: MediaPlayer, videoView: VideoView) {
        // Forces the view to fill its parent; reassigning layoutParams makes the new size take
        // effect.
        videoView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            videoView.layoutParams = this
        }
        val videoWidth = mediaPlayer.videoWidth.toFloat()
        val videoHeight = mediaPlayer.videoHeight.toFloat()
        val videoViewWidth = videoView.width.toFloat()
        val videoViewHeight = videoView.height.toFloat()

        val scaleX = videoWidth / videoHeight
        val scaleY = videoViewWidth / videoViewHeight

        // The video's aspect ratio is compared to the view's: a wider video stretches X, a taller
        // one stretches Y. Example: 1280x720 (1.78) in a 1080x1920 view (0.5625) gives 3.16, so
        // scaleX = 3.16; 720x1440 (0.5) in that view gives 0.889, so scaleY = 1.125.
        val scale = scaleX / scaleY
        if (scale >= 1f) videoView.scaleX = scale
        else videoView.scaleY = 1f / scale
    }

    private fun onPreparedWithContent(mediaPlayer: MediaPlayer) {
        binding.videoView.let { videoView ->
            fitVideoToScreen(mediaPlayer, videoView)
            // The cover is hidden only once the player is prepared, so it stays visible while the
            // video loads.
            binding.cover.visibility = GONE
        }
    }

    private fun onCompletionReplay(callShowBean: ImageBean, mediaPlayer: MediaPlayer) {
        // Replays by calling playVideo again without onReady, so each loop re-resolves the source
        // without reloading the cover.
        playVideo(callShowBean.url)
    }

    private fun onVideoError(mediaPlayer: MediaPlayer): Boolean {
        binding.videoView.visibility = GONE
        binding.cover.visibility = VISIBLE
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which would restart playback.
        return true
    }

    /**
     * Same replay path as onCompletionReplay, used for the other-live CallShowImageDTO source.
     */
    private fun onCompletionReplayDto(callShowBean: com.norvarix.premlive.base.content.CallShowImageDTO, mediaPlayer: MediaPlayer) {
        playVideo(callShowBean.url)
    }

    private fun onPreparedWithDto(mediaPlayer: MediaPlayer) {
        binding.videoView.let { videoView ->
            fitVideoToScreen(mediaPlayer, videoView)
            binding.cover.visibility = GONE
        }
    }

    private fun onVideoErrorDto(mediaPlayer: MediaPlayer): Boolean {
        binding.videoView.visibility = GONE
        binding.cover.visibility = VISIBLE
        return true
    }

    override fun clear() {
        try {
            // Exceptions from stopping are swallowed, so clear can run whatever state the player
            // is in.
            binding.videoView.stopPlayback()
        } catch (ignore: Exception) {
        }
    }

    companion object
}
