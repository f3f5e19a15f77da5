/*
 * Shows a one-to-one video call in a full-screen area and a rounded small window, placing the
 * local and remote TextureViews between them as the call state changes. Construction inflates the
 * layout, places the local preview and registers a forever-observer on the call state. On each
 * CallStateObject emission the observer re-places the local view, puts the remote view full screen
 * and shows the timer. While calling, tapping the small window swaps the two views, and the
 * observer stays registered until clear() runs.
 */
package com.norvarix.premlive.video.view.videoview

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import call.signal.CallState
import call.signal.CallStateObject
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ktx.dp
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.helper.ViewCacheManager
import com.norvarix.premlive.video.view.BaseCallView
import com.norvarix.premlive.video.view.function.ChargerVideoCallTimerView
import app.ui.binding.LayoutRenderViewSingleBinding

internal class SingleCallVideoLayout(context: Context) : BaseCallView(context) {

    private lateinit var binding: LayoutRenderViewSingleBinding
    /**
     * True when the remote view sits in the small window and the local view fills the screen;
     * false for the opposite arrangement.
     */
    private var swapped = false

    /**
     * Shows the remote video. It is created once and reused on every re-attach.
     */
    private var smallRenderView: TextureView? = null
    /**
     * Shows the local preview. It is created once and reused on every re-attach.
     */
    private var mainRenderView: TextureView? = null

    private val timerHelper = ViewCacheManager()
    /**
     * Remote user's uid, or empty when there is none; stored so clear() unbinds the same remote
     * preview.
     */
    private var peerId = ""

    /**
     * Every matching emission runs this, and detachFromParent lets the same TextureViews be moved
     * again without a second parent.
     */
    private val stateObserver = Observer<CallState> { callState ->
        if (callState == CallStateObject) {
            attachMainRender()
            attachSmallRender()
            initTimer()
        }
    }

    /**
     * Binding is inflated before observing because observeForever can deliver the current value at
     * once, and the observer touches binding.
     */
    init {
        initBinding()
        observeCallState()
    }

    /**
     * 展示背景图
     */
    private fun loadBackgroundImage() {
        // Added on top of any existing children; the URL may be null when peer info is missing and
        // is passed to loadImage as is.
        val mIvSlideLoading = ImageView(context)
        mIvSlideLoading.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.rlRenderFullScreen.addView(mIvSlideLoading, ViewGroup.LayoutParams(-1, -1))
        val title = GlobalCallManager.instance.getOtherLive().value?.userAccountInfo?.headImage?.url
        ImageUtils.loadImage(mIvSlideLoading, title)
    }

    private fun initBinding() {
        binding = LayoutRenderViewSingleBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rlRenderSmallWindow.setOnClickListener { swapRenderViews() }
        binding.llRenderSmallWindow.clipToOutline = true
        binding.llRenderSmallWindow.outlineProvider = RoundOutlineProvider()
        attachMainRender()
    }

    private fun attachMainRender() {
        val callManager = GlobalCallManager.instance
        // With a pending invitation and a charged self user, only the peer's head image is shown
        // and no local preview starts.
        if (callManager.isInviting() && callManager.isSelfUserCharged()) {
            loadBackgroundImage()
            return
        }
        val mainView = mainRenderView ?: TextureView(context).also {
            mainRenderView = it
        }
        // addView throws if the view still has a parent, so it is detached first.
        detachFromParent(mainView)
        mainView.let {
            callManager.getRtcManager().startLocalPreview(it)
            // During a call the local preview goes to the small window; otherwise it fills the
            // screen.
            if (callManager.isCalling()) {
                binding.rlRenderSmallWindow.removeAllViews()
                binding.rlRenderSmallWindow.addView(it, RelativeLayout.LayoutParams(-1, -1))
            } else {
                binding.rlRenderFullScreen.removeAllViews()
                binding.rlRenderFullScreen.addView(it, RelativeLayout.LayoutParams(-1, -1))
            }
        }
    }

    private fun detachFromParent(view: View?) {
        // A null or parentless view is left untouched; any parent is assumed to be a ViewGroup.
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    private fun attachSmallRender() {
        val callManager = GlobalCallManager.instance
        if (!callManager.isCalling()) {
            return
        }
        binding.llRenderSmallWindow.visibility = View.VISIBLE
        val otherLiveUser = callManager.getOtherLive().value
        peerId = otherLiveUser?.uid ?: ""
        val smallView = smallRenderView ?: TextureView(context).also {
            smallRenderView = it
        }
        detachFromParent(smallView)
        smallView.let {
            // Clearing replaces the local view placed full screen before the call with the remote
            // one.
            binding.rlRenderFullScreen.removeAllViews()
            binding.rlRenderFullScreen.addView(it, RelativeLayout.LayoutParams(-1, -1))
            callManager.getRtcManager().startRemotePreview(it, peerId)
        }
    }

    private fun observeCallState() {
        GlobalCallManager.instance.getCallStateLiveData().observeForever(stateObserver)
    }

    private fun unobserveCallState() {
        GlobalCallManager.instance.getCallStateLiveData().removeObserver(stateObserver)
    }

    /**
     * 交换大小窗口中显示的TextureView
     */
    private fun swapRenderViews() {
        val callManager = GlobalCallManager.instance
        if (callManager.isCalling()) {
            val smallView = smallRenderView
            val mainView = mainRenderView
            if (smallView == null || mainView == null) {
                return
            }
            // Both current parents and both containers are emptied so each container is bare
            // before the views are re-added.
            if (smallView.parent != null) {
                val smallParent = smallView.parent as RelativeLayout
                smallParent.removeAllViews()
                binding.rlRenderSmallWindow.removeAllViews()
            }
            if (mainView.parent != null) {
                val mainParent = mainView.parent as RelativeLayout
                mainParent.removeAllViews()
                binding.rlRenderFullScreen.removeAllViews()
            }
            // Flips each tap: the first tap sets true, moving remote to the small window and local
            // to full screen; the next tap restores them.
            swapped = if (swapped) {
                false
            } else {
                true
            }
            if (swapped) {
                binding.rlRenderSmallWindow.addView(smallView)
                binding.rlRenderFullScreen.addView(mainView)
            } else {
                binding.rlRenderSmallWindow.addView(mainView)
                binding.rlRenderFullScreen.addView(smallView)
            }
        }
    }

    private fun initTimer() {
        val flSingleTime = binding.flSingleTime
        // timerHelper builds the timer view from this factory; timerHelper.clear() in clear() is
        // its counterpart.
        timerHelper.showView(flSingleTime) {
            ChargerVideoCallTimerView(context)
        }
    }

    /**
     * The observer is removed first so a late emission cannot re-attach views; then both
     * containers are emptied and both previews are unbound with null.
     */
    override fun clear() {
        CallHelper.instance.log("video clear")
        unobserveCallState()
        binding.rlRenderFullScreen.removeAllViews()
        binding.rlRenderSmallWindow.removeAllViews()
        val callManager = GlobalCallManager.instance
        callManager.getRtcManager().startRemotePreview(null, peerId)
        callManager.getRtcManager().startLocalPreview(null)
        timerHelper.clear()
    }

    private class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Bounds follow the view's current size with 12dp corners, so the shape matches after
            // each layout.
            outline.setRoundRect(0, 0, view.width, view.height, 12f.dp)
        }
    }

}
