/*
 * Binds each SingleDayReward into a single sign-in reward row, choosing the label format by
 * whether the reward is gold and the opacity and animation by its sign-in status. For the two
 * "today" statuses, SvgaPlayerHelper plays an SVGA asset and hands the parsed result to a callback
 * that sets it on the row's svgaView. The two callback classes behave the same way: on completion
 * they set the video item, and they ignore errors.
 */
package com.norvarix.premlive.ui.signin

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.SignInRewardItemBinding as AppItemSignInRewardBinding
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.user.SignInStatus
import com.norvarix.premlive.base.data.model.user.SingleDayReward
import com.norvarix.premlive.base.helper.SvgaPlayerHelper
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.view.recyclerview.BaseBindingAdapter
import app.drawing.AssetFileHelper

/**
 * 签到奖励列表
 */
class SignRewardAdapter : BaseBindingAdapter<SingleDayReward, ViewBinding>() {

    init {
        // Registers view type 1 with the reward binding's inflate; getItemViewType must return
        // this same key.
        addItemType(1, AppItemSignInRewardBinding::inflate)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position maps to type 1, so all rows use the one registered layout.
        return 1
    }

    override fun convert(position: Int, binding: ViewBinding, bean: SingleDayReward) {
        // The cast holds because the only registered type inflates this binding.
        binding as AppItemSignInRewardBinding
        if (bean.isGoldType()) {
            // Gold rewards show only the number in the plus format; other rewards pass both name
            // and number.
            binding.numberText.text = StringUtils.getString(R.string.app_sign_in_reward_number_plus, bean.number)
        } else {
            binding.numberText.text = StringUtils.getString(R.string.app_sign_in_reward_number, bean.name, bean.number)
        }

        ImageUtils.loadImage(binding.imgReward, bean.url)
        // Hidden first, so a recycled row that last showed the animation drops it when its new
        // status plays none.
        binding.svgaView.visibility = View.GONE
        when (bean.signInStatus) {
            // Past signed days are dimmed to 40% opacity and play no animation.
            SignInStatus.SIGNED_LAST -> {
                binding.numberText.alpha = 0.4f
                binding.imgReward.alpha = 0.4f
            }
            // Today's signed day is dimmed like past days but also shows the animation.
            SignInStatus.SIGNED_TODAY -> {
                binding.numberText.alpha = 0.4f
                binding.imgReward.alpha = 0.4f
                binding.svgaView.visibility = View.VISIBLE
                // The parsed animation reaches svgaView only through the callback's onComplete.
                SvgaPlayerHelper.getInstance()
                    .playFile(AssetFileHelper.getSvgaPath(BaseApplication.getInstance(), "app_recharge_discount.svga"), SignedTodayCallback(binding))
            }
            SignInStatus.NOT_SIGN_TODAY -> {
                binding.numberText.alpha = 1.0f
                binding.imgReward.alpha = 1.0f
                binding.svgaView.visibility = View.VISIBLE
                SvgaPlayerHelper.getInstance()
                    .playFile(AssetFileHelper.getSvgaPath(BaseApplication.getInstance(), "app_recharge_discount.svga"), NotSignedTodayCallback(binding))
            }
            else -> {
                // Other statuses reset alpha to full, so a recycled row dimmed earlier returns to
                // normal.
                binding.numberText.alpha = 1.0f
                binding.imgReward.alpha = 1.0f
            }
        }
    }

    /**
     * Keeps the row binding so the parse result can be set on its svgaView; the cast is needed
     * because the binding is stored as ViewBinding.
     */
    class SignedTodayCallback(private val binding: ViewBinding) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            (binding as AppItemSignInRewardBinding).svgaView.setVideoItem(videoItem)
        }

        override fun onError() {

        }
    }

    class NotSignedTodayCallback(private val binding: ViewBinding) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            (binding as AppItemSignInRewardBinding).svgaView.setVideoItem(videoItem)
        }

        override fun onError() {
        }
    }

}
