/*
 * Shows the daily check-in dialog: a reward grid filled from the SignInModel cached in
 * SignInViewModel, then, after a successful check-in, a reward view with an SVGA animation, a
 * vibration and the next day's reward. The confirm button drives the flow. Its first accepted tap
 * may open a notification-settings prompt, and a later tap asks the view model to sign in. The
 * SignInSuccessEvent from the event bus sets signInSuccess and swaps the layout through
 * showSuccessReward. After that, the same button posts GotoRandomMatchEvent or SignInRandomCancel
 * and dismisses. The nested listeners read and write the dialog's fields through their owner
 * reference, and each one throttles repeated taps per view with ClickThrottle.
 */
package com.norvarix.premlive.ui.signin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SignInDialogBinding
import com.belnofen.library.button.StereoButton
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.user.SignInModel
import com.norvarix.premlive.base.data.model.user.SignInSuccessReward
import com.norvarix.premlive.base.data.model.user.SingleDayReward
import com.norvarix.premlive.base.eventbus.AppForegroundEvent
import com.norvarix.premlive.base.eventbus.GotoRandomMatchEvent
import com.norvarix.premlive.base.eventbus.RefreshCardEvent
import com.norvarix.premlive.base.eventbus.SignInRandomCancel
import com.norvarix.premlive.base.eventbus.SignInSuccessEvent
import com.norvarix.premlive.base.helper.SvgaPlayerHelper
import com.norvarix.premlive.base.helper.VibrationHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.NotificationUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.viewModel.signin.SignInViewModel
import app.drawing.AssetFileHelper
import logging.LogUtils
import logging.MmkvStore
import app.signin.parseDayIndex
import click.ClickThrottle
import rxbus.EventBus

/**
 * The dialog is made non-cancelable, so the back key does not close it; the click listeners below
 * close it by calling dismiss.
 */
class SignInDialog(context: Context) : CenterDialog(context) {
    /**
     * Resolved lazily on first use, which happens inside setupViews during init.
     */
    private val signInViewModel: SignInViewModel by lazy { BaseApplication.getInstance().createCacheManager()[SignInViewModel::class.java] }
    private lateinit var binding: SignInDialogBinding
    /**
     * Kept so the confirm listener can later choose between the match event and the cancel event.
     */
    private var successReward: SignInSuccessReward? = null
    /**
     * Set once the notification prompt has been opened from the confirm button, so later taps skip
     * the prompt even if notifications are still off.
     */
    private var pendingRandomMatch = false
    /**
     * Becomes true only in the SignInSuccessEvent handler, and it switches the confirm button from
     * signing in to closing.
     */
    private var signInSuccess = false
    /**
     * findTodayReward also reads this adapter's data, so the next-day reward depends on what
     * bindModel put here.
     */
    private val adapter = SignInAdapter()

    init {
        // The binding must be inflated and set before setupViews and observeEvents, because both
        // touch its views.
        binding = SignInDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setupViews()
        observeEvents()
    }

    override fun onStart() {
        super.onStart()
        // Each time the dialog starts, its window is stretched to full screen and given the
        // dialog's dim amount.
        window?.let { window ->
            val attributes = window.attributes.apply {
                dimAmount = getDimAmount()
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            window.attributes = attributes
        }
        // Runs on every start, not only on the first show.
        signInViewModel.saveAutoShowSignInDate()
    }

    private fun setupViews() {
        binding.layoutRoot.isSelected = UserController.getUserInfo().basicInfo.recharged
        // 已充值且未命中AB测试对照组时显示会员样式
        binding.layoutRoot.isSelected = if (UserController.getUserInfo().basicInfo.recharged) {
            signInViewModel.getSignInModel().value?.abTestResult != false
        } else {
            false
        }
        // The selected state chosen above also picks the button colours and the title string.
        if (binding.layoutRoot.isSelected) {
            binding.btnConfirm.setButtonColors(-39399, -3390464, -1749760)
            // 会员提示只显示一次
            if (!MmkvStore.getBoolean2("KEY_HAS_SHOW_VIP_TIPS", false)) {
                binding.tvVipTips.visibility = View.VISIBLE
                MmkvStore.putBoolean2("KEY_HAS_SHOW_VIP_TIPS", true)
            } else {
                binding.tvVipTips.visibility = View.GONE
            }
        }
        binding.tvTitle.text = StringUtils.getString(
            if (binding.layoutRoot.isSelected) R.string.user_check_in_vip_title else R.string.app_daily_check_in
        )

        //添加关闭按钮
        binding.tvClose.setOnClickListener(IconCloseClickListener(binding.tvClose, 800L, this))
        binding.layoutRoot.setOnClickListener(DismissClickListener(binding.layoutRoot, 800L, this))
        binding.btnConfirm.setOnClickListener(ConfirmClickListener(binding.btnConfirm, 800L, this))

        // 初始化RecyclerView
        binding.listSignIn.layoutManager = GridLayoutManager(binding.listSignIn.context, 4).apply {
            spanSizeLookup = SpanSizeLookup()
        }

        binding.listSignIn.addItemDecoration(SpacingDecoration())

        binding.listSignIn.adapter = adapter

        // With no cached model, the grid stays empty and the confirm button keeps
        // ConfirmClickListener.
        signInViewModel.getSignInModel().value?.let {
            bindModel(it)
        }
    }

    private fun observeEvents() {
        EventBus.getInstance().subscribe(SignInSuccessEvent::class.java, lifecycle) { event ->
            signInSuccess = true
            // The reward comes from the view model's signInReward value. If that value is null,
            // only the flag is set and the card refresh is posted.
            signInViewModel.getSignInReward().value?.let { signInReward ->
                signInReward as SignInSuccessReward?
                signInReward?.let {
                    showSuccessReward(it)
                }
            }
            //签到成功刷新卡片
            EventBus.getInstance().post(RefreshCardEvent())
        }

        EventBus.getInstance().subscribe(AppForegroundEvent::class.java, lifecycle) { event ->
            if (event.foreground) {
                // After returning to the foreground, for example from notification settings, the
                // notification row is hidden once notifications are enabled and shown while they
                // are off.
                binding.layoutNotify.visibility =
                    if (NotificationUtils.isNotificationEnabled(activity)) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * A null reward list becomes an empty grid. When today is already signed, the confirm button
     * gets CloseClickListener, so a tap only dismisses the dialog and never calls signIn.
     */
    private fun bindModel(model: SignInModel) {
        binding.apply {
            adapter.setData(model.signInActivityRewardList ?: arrayListOf())
            //如果今天已签到，按钮强制显示ok
            if (model.isTodaySigned()) {
                binding.btnConfirm.confirmText = StringUtils.getString(R.string.base_ok)
                btnConfirm.setOnClickListener(
                    CloseClickListener(
                        binding.btnConfirm,
                        800L,
                        this@SignInDialog
                    )
                )
            }
        }
    }

    //获得的是否为视频体验卡
    private fun isVideoCallCard(successReward: SignInSuccessReward?): Boolean {
        // Only the first entry of rewardList is checked, and it must have exactly that rewardType.
        // A null chain or an empty list gives false.
        return successReward?.reward?.rewardList?.takeIf { it?.isNotEmpty() ?: false }
            ?.get(0)?.let {
                return it?.let { singleDayReward ->
                    if (singleDayReward.rewardType == "VIDEO_CALL_EXPERIENCE_CARD") {
                        true
                    } else {
                        false
                    }
                } ?: false
            } ?: false
    }


    //提示是否打开推送通知
    private fun showNotificationPrompt() {
        // Neither button closes the check-in dialog. Cancelling unchecks the switch, and in any
        // case the next confirm tap goes straight to signing in, because pendingRandomMatch is
        // already true.
        ConfirmDialog(context)
            .setMessage(StringUtils.getString(R.string.user_check_in_notification_tips))
            .setSubMessage("")
            .setConfirmText(StringUtils.getString(R.string.picture_go_setting))
            .setCancelText(StringUtils.getString(R.string.picture_no_thank))
            .setConfirmListener { _ ->
                NotificationUtils.openNotificationSettings(activity)
            }
            .setCancelListener { _ ->
                binding.switchNotify.check = false
            }
            .show()
    }

    private fun showSuccessReward(successReward: SignInSuccessReward) {
        // The reward is stored before the limit check, so the confirm listener sees it even when
        // the check-in was limited.
        this.successReward = successReward
        //签到受限制
        if (successReward.rewardLimit) {
            ToastUtils.showToast(StringUtils.getString(R.string.app_sign_in_limit))
            // When limited, the grid is rebound instead of showing the reward view. If the model
            // now reports today as signed, this also turns the button into a plain close button.
            signInViewModel.getSignInModel().value?.let {
                bindModel(it)
            }
            return
        }
        // 隐藏未签到内容，显示奖励获得内容
        binding.imageTop.fadeOut()
        binding.tvTitle.fadeOut()
        binding.tvTotalReward.fadeOut()
        binding.listSignIn.fadeOut()
        binding.layoutRewardGot.fadeIn()
        showSvgaAnimation()
        bindRewardInfo(successReward)
        playRewardEffect()
        // This uses the same video-card test as ConfirmClickListener, so the label matches what
        // the next tap will do.
        binding.btnConfirm.confirmText = if (isVideoCallCard(this.successReward)) {
            StringUtils.getString(R.string.app_to_match)
        } else {
            StringUtils.getString(R.string.base_ok)
        }
    }

    private fun bindRewardInfo(successReward: SignInSuccessReward) {
        // Only the first reward is shown. An empty list leaves the reward text and image as they
        // were.
        if (successReward.reward.rewardList.isNotEmpty()) {
            val singleDayReward = successReward.reward.rewardList[0]
            binding.tvRewardGot.text =
                "${singleDayReward.name} x${singleDayReward.number}"
            ImageUtils.loadAny(binding.imgRewardGot, singleDayReward.url)
        }
        // Despite its name, findTodayReward returns the entry one day after signInDayType, taken
        // from the adapter grid.
        val tomorrowReward = findTodayReward(successReward.reward.signInDayType)
        binding.tvRewardTomorrow.text =
            "${tomorrowReward?.name} x${tomorrowReward?.number}"
        ImageUtils.loadAny(binding.imgRewardTomorrow, tomorrowReward?.url)
        // While notifications are off, the switch is pre-checked, so the next confirm tap opens
        // the settings prompt unless it has already been shown.
        if (!NotificationUtils.isNotificationEnabled(activity)) {
            binding.layoutNotify.visibility = View.VISIBLE
            binding.switchNotify.check = true
        } else {
            binding.layoutNotify.visibility = View.GONE
        }
    }

    private fun showSvgaAnimation() {
        // The view is shown at once, but its video item is set only when parsing completes.
        // onError sets nothing.
        binding.svgaSignInsuccess.visibility = View.VISIBLE
        SvgaPlayerHelper.getInstance()
            .playFile(
                AssetFileHelper.getSvgaPath(
                    BaseApplication.getInstance(),
                    "app_svga_sign_in_success.svga"
                ), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        binding.svgaSignInsuccess.setVideoItem(videoItem)
                    }

                    override fun onError() {
                    }
                })
    }

    private fun playRewardEffect() {
        VibrationHelper.vibrate(1000L, -1, 0L, 50)
    }

    /**
     * Picks the reward for the day after dayType: one past its parseDayIndex position, wrapping to
     * 0 once that reaches 7. For example, index 5 gives 6 and index 6 gives 0. If the computed
     * index is outside the adapter data, the first entry is used. An empty adapter list gives
     * null, and an entry with an empty rewardList throws.
     */
    private fun findTodayReward(dayType: String): SingleDayReward? {
        val todayIndex = parseDayIndex(dayType).let {
            if (it + 1 >= 7) {
                0
            } else {
                it + 1
            }
        }
        // The data is whatever bindModel last set. An index past the end falls back to entry 0,
        // and an empty list gives null.
        return adapter.data.run {
            if (todayIndex in indices) {
                this[todayIndex]
            } else {
                adapter.data.getOrNull(0)
            }
        }?.rewardList?.get(0)
    }

    private fun View.fadeIn() {
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = 300
            addListener(FadeInListener(this@fadeIn))
            start()
        }
    }

    private fun View.fadeOut() {
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            duration = 300
            addListener(FadeOutListener(this@fadeOut))
            start()
        }
    }

    private class FadeOutListener(private val animatedView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animatedView.visibility = View.GONE
        }
    }

    private class FadeInListener(private val animatedView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animatedView.visibility = View.VISIBLE
        }
    }

    /**
     * 关闭按钮点击监听
     *
     * @property targetView        目标视图
     * @property minIntervalMillis 最小点击间隔时间
     */
    private class CloseClickListener(
        private val targetView: View,
        private val minIntervalMillis: Long,
        private val owner: SignInDialog
    ) : View.OnClickListener {

        /**
         * A tap is accepted if more than minIntervalMillis has passed since the last accepted tap
         * on the same view, or always when the view is Checkable. With 800 ms, taps at 1000 and
         * 1500 accept only the first, and a tap at 1900 is accepted (900 > 800). Errors are
         * logged, not rethrown.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickThrottle.getLastClickTime(targetView) > minIntervalMillis) || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, currentTimeMillis)
                try {
                    val checkView = targetView as StereoButton
                    owner.dismiss()
                } catch (t: Throwable) {
                    LogUtils.logThrowable("singleClick", t, false)
                }
            }
        }
    }

    /**
     * 确认按钮点击监听
     *
     * @property targetView        目标视图
     * @property minIntervalMillis 最小点击间隔时间
     */
    private class ConfirmClickListener(
        private val targetView: View,
        private val minIntervalMillis: Long,
        private val owner: SignInDialog
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickThrottle.getLastClickTime(targetView) > minIntervalMillis) || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, currentTimeMillis)
                try {
                    val checkView = targetView as StereoButton
                    // The prompt is offered once, only when notifications are off and the switch
                    // is checked, and that tap ends after opening the prompt.
                    if (!owner.pendingRandomMatch
                        && !NotificationUtils.isNotificationEnabled(owner.activity)
                        && owner.binding.switchNotify.check
                    ) {
                        owner.showNotificationPrompt()
                        owner.pendingRandomMatch = true
                        return
                    }
                    if (!owner.signInSuccess) {
                        // The result arrives later through SignInSuccessEvent, which sets
                        // signInSuccess. Until then, each accepted tap calls signIn again.
                        owner.signInViewModel.signIn()
                    } else {
                        // A video-call experience card as the first reward sends the user to
                        // random match with the "Check-in" source. Any other reward posts the
                        // cancel event. Both paths then close the dialog.
                        if (owner.isVideoCallCard(owner.successReward)) {
                            EventBus.getInstance()
                                .post(GotoRandomMatchEvent("Check-in"))
                            owner.dismiss()
                        } else {
                            EventBus.getInstance().post(SignInRandomCancel())
                            owner.dismiss()
                        }
                    }
                } catch (t: Throwable) {
                    LogUtils.logThrowable("singleClick", t, false)
                }
            }
        }
    }

    /**
     * 会员区域点击监听，点击后关闭弹窗
     *
     * @property targetView        目标视图
     * @property minIntervalMillis 最小点击间隔时间
     */
    private class DismissClickListener(
        private val targetView: View,
        private val minIntervalMillis: Long,
        private val owner: SignInDialog
    ) : View.OnClickListener {

        /**
         * Uses the same throttling rule as CloseClickListener, then dismisses the dialog.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickThrottle.getLastClickTime(targetView) > minIntervalMillis) || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, currentTimeMillis)
                try {
                    val checkView = targetView as FrameLayout
                    owner.dismiss()
                } catch (t: Throwable) {
                    LogUtils.logThrowable("singleClick", t, false)
                }
            }
        }
    }

    /**
     * Spreads one spacing gap evenly between the four columns so every item loses the same width.
     * With spacing of 24 px, the columns get right 18; left 6 and right 12; left 12 and right 6;
     * and left 18. Adjacent offsets add up to 24, and each item loses 18 in total.
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = 8.dpToPxInt()
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                0 -> {
                    outRect.right = (3f / 4 * spacing).toInt()
                    // The first row gets half the spacing below it and the second row gets half
                    // above it, which makes one full spacing between the rows.
                    outRect.bottom = spacing / 2
                }

                1 -> {
                    outRect.left = (1f / 4 * spacing).toInt()
                    outRect.right = (2f / 4 * spacing).toInt()
                    outRect.bottom = spacing / 2
                }

                2 -> {
                    outRect.left = (2f / 4 * spacing).toInt()
                    outRect.right = (1f / 4 * spacing).toInt()
                    outRect.bottom = spacing / 2
                }

                3 -> {
                    outRect.left = (3f / 4 * spacing).toInt()
                    outRect.bottom = spacing / 2
                }

                4 -> {
                    outRect.right = (3f / 4 * spacing).toInt()
                    outRect.top = spacing / 2
                }

                5 -> {
                    outRect.left = (1f / 4 * spacing).toInt()
                    outRect.right = (2f / 4 * spacing).toInt()
                    outRect.top = spacing / 2
                }

                6 -> {
                    // Position 6 spans two columns, so it takes only the left offset of the third
                    // column. Positions outside 0–6 get no offsets at all.
                    outRect.left = (2f / 4 * spacing).toInt()
                    outRect.top = spacing / 2
                }
            }
        }
    }

    class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Entry 6 spans two columns, so it fills the rest of the second row after entries 4 and 5.
         */
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                6 -> {
                    2
                }

                else -> {
                    1
                }
            }
        }
    }

    /**
     * 图标按钮点击监听
     *
     * @property targetView        目标视图
     * @property minIntervalMillis 最小点击间隔时间
     */
    private class IconCloseClickListener(
        private val targetView: View,
        private val minIntervalMillis: Long,
        private val owner: SignInDialog
    ) : View.OnClickListener {

        /**
         * Uses the same per-view throttling as the other listeners, then dismisses the dialog.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickThrottle.getLastClickTime(targetView) > minIntervalMillis) || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, currentTimeMillis)
                try {
                    val checkView = targetView as IconTextView
                    owner.dismiss()
                } catch (t: Throwable) {
                    LogUtils.logThrowable("singleClick", t, false)
                }
            }
        }
    }

    companion object
}
