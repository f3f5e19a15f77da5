/*
 * Shows one page of a photo sequence: a still image or an mp4 from a PhotoBean, with the page
 * index passed back to a listener when the page finishes. newInstance sets the bean, the index and
 * the listener. onViewCreated loads the cover image and a click that opens a full viewer. Each
 * onResume either starts a three-second image timer or sets up muted video playback, and onPause
 * tears both down. One main-thread handler carries both the completion message and the delayed
 * video start, so clearing it cancels both. Video plays from a cached file when one exists and
 * streams from the URL otherwise.
 */
package com.norvarix.premlive.user.ui.widget

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import app.gift.media.isMp4
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils.showToast
import com.norvarix.premlive.base.utils.navigateForResult
import com.norvarix.premlive.base.video.VideoPlayActivity
import com.norvarix.premlive.user.R
import databinding.PhotoItemBinding2
import activityresult.ActivityResultHelper
import logging.FileUtils
import logger.Logger
import click.singleClick

class UserPhotoFragment : BaseFragment() {

    companion object {
        private const val TAG = "UserPhotoFragment"

        private const val MSG_COMPLETE = 0x01
        /**
         * Milliseconds an image page stays before completion is reported.
         */
        private const val TIME_IMAGE_STAY = 3000L

        /**
         * The listener is kept only in a plain field, unlike photoBean and index, so it exists
         * only on instances built here.
         */
        fun newInstance(
            bean: PhotoBean,
            onCompleteListener: (Int) -> Unit,
            index: Int
        ): UserPhotoFragment {
            val fragment = UserPhotoFragment()
            fragment.onCompleteListener = onCompleteListener
            fragment.photoBean = bean
            fragment.index = index
            return fragment
        }
    }

    private lateinit var binding: PhotoItemBinding2

    private var onCompleteListener: ((Int) -> Unit)? = null

    var photoBean by FragmentArgumentDelegate<PhotoBean>()

    var index by FragmentArgumentDelegate<Int>()

    // Reports completion of the current page to the listener
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_COMPLETE -> {
                    onCompleteListener?.invoke(index)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and posted runnable, including the delayed
        // video start.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        releaseVideo()
        // Dropping the pending completion and the delayed video start stops a paused page from
        // advancing or playing; onResume schedules them again from the start.
        handler.removeCallbacksAndMessages(null)
        // Shows the cover again so a paused page displays a still frame instead of the hidden
        // video.
        binding.img.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        binding.img.visibility = View.VISIBLE
        if (photoBean.image.isMp4()) {
            initVideo()
        } else {
            handler.sendEmptyMessageDelayed(MSG_COMPLETE, TIME_IMAGE_STAY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (photoBean.image.isMp4()) {
            ImageUtils.loadObject(
                binding.img,
                photoBean.image?.url ?: "",
                R.drawable.base_bg_image_default
            )
        } else {
            ImageUtils.loadWithSize(
                binding.img,
                photoBean.image?.url,
                R.drawable.base_bg_image_default
            )
        }
        // Videos open in the full player, and images open the preview route with a one-element
        // list whose result is discarded.
        binding.root.singleClick {
            if (photoBean.image.isMp4()) {
                VideoPlayActivity.launch(
                    requireActivity(),
                    photoBean.image?.url ?: ""
                )
            } else {
                "/preview/activity/image".navigateForResult(
                    context as Activity,
                    ResultIgnorer,
                    null,
                    "images" to arrayListOf(photoBean.image?.url ?: "")
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and attachToRoot false, leaving the container to attach the
        // root.
        binding = PhotoItemBinding2.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    private fun getVideoUrl(): String? {
        return photoBean?.image?.url
    }

    private fun initVideo() {
        // End of playback reports completion at once, unlike the three-second delay for images.
        binding.videoView.setOnCompletionListener {
            handler.sendEmptyMessage(MSG_COMPLETE)
        }
        binding.videoView.setOnPreparedListener { mediaPlayer ->
            dismissLoading()
            // Playback is muted, and the cover is hidden only once the video is prepared, so no
            // blank frame shows while it loads.
            mediaPlayer.setVolume(0f, 0f)
            binding.img.visibility = View.GONE
            fixVideoToCenterCrop(mediaPlayer, binding.videoView)
            mediaPlayer.start()
        }
        // Returning true marks the error as handled, so VideoView does not also call the
        // completion listener and the page does not report completion.
        binding.videoView.setOnErrorListener { _, _, _ ->
            binding.videoView.visibility = View.GONE
            showToast("Play Error")
            true
        }
        showLoading()
        // The path is set one second after the loading indicator shows. onPause clears a pending
        // start, and onResume posts it again.
        handler.postDelayed({
            binding.videoView.visibility = View.VISIBLE
            setVideoPathToPlay()
        }, 1000)
    }

    private fun releaseVideo() {
        // stopPlayback runs only for video pages, but the view is hidden in every case.
        if (photoBean.image.isMp4()) {
            binding.videoView.stopPlayback()
        }
        binding.videoView.visibility = View.GONE
    }

    private fun setVideoPathToPlay() {
        var videoUrl = getVideoUrl()
        // With no URL there is nothing to play, so a toast is shown and the video stays unloaded.
        if (videoUrl.isNullOrEmpty()) {
            showToast("url is null")
            return
        }
        // A cached file takes precedence, and otherwise the remote URL is streamed as a URI.
        videoUrl = checkLocalPath()
        if (videoUrl.isNullOrEmpty()) {
            binding.videoView.setVideoURI(Uri.parse(getVideoUrl()))
        } else {
            binding.videoView.setVideoPath(videoUrl)
        }
    }

    /**
     * Returns the download path only if that file already exists. Otherwise it asks
     * Logger.getInstance().download for the URL and returns null, so this play streams.
     */
    private fun checkLocalPath(): String? {
        val videoUrl = getVideoUrl() ?: return null
        val cacheFile =
            FileUtils.getDownloadPath(
                getVideoUrl(),
                null
            )
        var videoUrl0: String? = null
        if (FileUtils.fileExists(cacheFile)) {
            videoUrl0 = cacheFile
        } else {
            Logger.getInstance().download(TAG, getVideoUrl(), null)
        }
        return videoUrl0
    }

    private fun dismissLoading() {
        binding.loadingView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    // Scales the view so the video fills it, cropping what overflows
    private fun fixVideoToCenterCrop(mediaPlayer: MediaPlayer, videoView: VideoView) {
        val lp = videoView.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        videoView.layoutParams = lp

        // scaleY holds the video's aspect ratio and scaleX holds the view's, so scale compares the
        // two.
        val videoWidth = mediaPlayer.videoWidth.toFloat()
        val videoHeight = mediaPlayer.videoHeight.toFloat()
        val scaleY = videoWidth / videoHeight
        val scaleX = videoView.width.toFloat() / videoView.height
        val scale = scaleY / scaleX
        // For a 1920x1080 video (1.778) in a 1080x1920 view (0.5625), scale is about 3.16, so the
        // width is stretched and the sides are cropped. For a 1080x1920 video in a 1080x1080 view,
        // scale is 0.5625, so scaleY becomes about 1.78 and the top and bottom are cropped.
        if (scale >= 1) {
            videoView.scaleX = scale
        } else {
            videoView.scaleY = 1f / scale
        }
    }

    /**
     * Callback for the image preview that does nothing with the returned result.
     */
    private object ResultIgnorer : ActivityResultHelper.Callback {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
        }
    }

}
