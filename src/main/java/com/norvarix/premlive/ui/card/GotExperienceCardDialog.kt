/*
 * Bottom sheet that shows an experience card's count and expiry time with a two-stage SVGA
 * animation. initView starts loading the enter SVGA and sliding the container up at the same time.
 * Whichever of the two finishes last starts the enter animation, with two flags recording which
 * has happened. When the enter animation finishes, the view's callback switches to a looping SVGA.
 * The view's tag holds the file currently wanted, so parse results for any other file are dropped.
 */
package com.norvarix.premlive.ui.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.View
import android.widget.Checkable
import app.binding2.DialogGotExperienceCardBinding as AppDialogGotExperienceCardBinding
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.helper.SvgaPlayerHelper
import com.norvarix.premlive.base.ui.dialog.BaseBindingBottomSheetDialogFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.view.wedgit.LightWipeButton
import com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel
import callback.CardCallback
import app.drawing.AssetFileHelper
import logging.LogUtils
import click.ClickThrottle

class GotExperienceCardDialog :
    BaseBindingBottomSheetDialogFragment<AppDialogGotExperienceCardBinding>() {

    /**
     * These values are backed by fragment arguments and are read in initView to fill the two
     * labels.
     */
    private var cardCount: Int by FragmentArgumentDelegate()
    private var expiresTime: Long by FragmentArgumentDelegate()

    /**
     * Set only at the end of the slide-in. Together with enterSvgaLoaded it gates
     * startImageEnterAnimation.
     */
    private var enterAnimationDone = false
    private var clickListener: CardCallback? = null
    private var enterSvgaLoaded = false

    private fun playLoopSvga() {
        // The tag is set before parsing so the completion can check that this file is still the
        // one wanted.
        binding.svgaImage.tag = "app_experience_card_loop.svga"
        binding.svgaImage.loops = -1
        SvgaPlayerHelper.getInstance().playFile(
            AssetFileHelper.getSvgaPath(
                BaseApplication.getInstance(),
                "app_experience_card_loop.svga"
            ),
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Drops the result if another file has been requested on the view since
                    // parsing started.
                    if (binding.svgaImage.tag == "app_experience_card_loop.svga") {
                        // Unlike the enter file, the loop file starts immediately, with no gating.
                        binding.svgaImage.setVideoItem(videoItem)
                        binding.svgaImage.startAnimation()
                    }
                }

                override fun onError() {
                }
            })
    }

    private fun fadeInViews() {
        // Both views start from the alpha of 0 that initView sets, so nothing appears until the
        // slide ends.
        val fadeIn = ObjectAnimator.ofFloat(binding.wipeButton, "alpha", 0f, 1f)
        fadeIn.duration = 300
        fadeIn.start()

        val fadeInContent = ObjectAnimator.ofFloat(binding.buttonRow, "alpha", 0f, 1f)
        fadeInContent.duration = 300
        fadeInContent.start()
    }

    private fun slideInCard() {
        // The start offset scales with screen width: 375 gives 674, and 1080 gives 1080*674/375 =
        // 1941.12.
        val translateY = ObjectAnimator.ofFloat(
            binding.container,
            "translationY",
            ScreenUtils.getScreenWidth(BaseApplication.getInstance()) * 674 / 375f,
            0f
        )
        translateY.duration = 300
        translateY.addListener(object : AnimatorListenerAdapter() {
            // If the parse finished first, enterSvgaLoaded is already true here and the animation
            // starts now.
            override fun onAnimationEnd(animation: Animator) {
                enterAnimationDone = true
                if (enterSvgaLoaded) {
                    startImageEnterAnimation()
                }
                // The fade runs whether or not the SVGA has loaded.
                fadeInViews()
            }
        })
        translateY.start()
    }

    private fun playEnterSvga() {
        binding.svgaImage.tag = "app_experience_card_enter.svga"
        SvgaPlayerHelper.getInstance().playFile(
            AssetFileHelper.getSvgaPath(BaseApplication.getInstance(), "app_experience_card_enter.svga"),
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (binding.svgaImage.tag == "app_experience_card_enter.svga") {
                        // The enter file is set as a drawable but not started here.
                        binding.svgaImage.setImageDrawable(SVGADrawable(videoItem))
                        enterSvgaLoaded = true
                        // If the slide is still running this call returns, and the slide's end
                        // listener makes the call later.
                        startImageEnterAnimation()
                    }
                }

                override fun onError() {
                }
            })
    }

    // Starts the enter animation only once both the SVGA is loaded and the slide-in has ended
    private fun startImageEnterAnimation() {
        LogUtils.logError("GotExperienceCardDialog", "imageEnterAnimation $enterSvgaLoaded $enterAnimationDone")
        // Also returns once the view has moved on to the loop file, so the enter animation cannot
        // restart.
        if (binding.svgaImage.tag != "app_experience_card_enter.svga" || !enterSvgaLoaded || !enterAnimationDone) {
            return
        }

        if (binding.svgaImage.tag != "app_experience_card_enter.svga") {
            return
        }
        // When this finishes, svgaImage.callback.onFinished swaps to the loop file.
        binding.svgaImage.startAnimation()
    }

    fun getCardCount2(): Int {
        return cardCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops whichever file is playing when the view goes away.
        binding.svgaImage.stopAnimation()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun getExpiresTime2(): Long {
        return expiresTime
    }

    override fun getLayoutResId(): Int {
        return R.layout.app_dialog_got_experience_card
    }

    override fun initView() {
        super.initView()
        playEnterSvga()
        val confirmButton = binding.wipeButton
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curTime = System.currentTimeMillis()
                // A tap counts only if more than 800 ms have passed since the last recorded one:
                // taps at 0 and 500 ms give one action, and a tap at 900 ms is accepted.
                if (curTime - ClickThrottle.getLastClickTime(confirmButton) > 800 ||
                    confirmButton is Checkable
                ) {
                    // The time is recorded before the callback runs, so a failing callback still
                    // starts the 800 ms window.
                    ClickThrottle.setLastClickTime(confirmButton, curTime)
                    try {
                        confirmButton as LightWipeButton
                        // With no listener set, the tap only dismisses.
                        clickListener?.onCallback()
                        dismiss()
                    } catch (e: Throwable) {
                        // Anything thrown is logged and not rethrown. If it happens before
                        // dismiss, the dialog stays open.
                        LogUtils.logThrowable("singleClick", e, false)
                    }
                }
            }
        })
        binding.primaryLabel.text = UserBackPackCountModel.formatExpireTime(expiresTime)
        binding.secondaryLabel.text = getCardCount2().toString()
        // Both stay hidden until fadeInViews runs after the slide.
        binding.wipeButton.alpha = 0f
        binding.buttonRow.alpha = 0f
        binding.svgaImage.callback = object : SVGACallback {
            override fun onFinished() {
                // Only the enter file's finish leads here. The loop file sets its own tag, so its
                // finish does nothing.
                if (binding.svgaImage.tag == "app_experience_card_enter.svga") {
                    playLoopSvga()
                }
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

        }
        // The slide starts while the enter file may still be parsing.
        slideInCard()
    }

    override fun getTheme(): Int {
        return R.style.NoAnimationBottomDialog
    }

    companion object {
    }
}
