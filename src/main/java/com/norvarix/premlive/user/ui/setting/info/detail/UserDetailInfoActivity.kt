/*
 * Shows another user's profile with a photo pager, tag list, follow button, chat and call actions,
 * and an info panel that slides up and down by touch. The router fills the four public fields from
 * the intent before onInitView runs. onInitView seeds the view model from userData, wires the
 * title bar, observers and listeners, and requests the full profile by userLogin. Each profile
 * response refreshes the photos, follow state, tags and coin layout. Touches on the root view move
 * or fling scrollView between minInfoLayoutY and maxInfoLayoutY, and initTitle sets the minimum
 * before any gesture can arrive.
 */
package com.norvarix.premlive.user.ui.setting.info.detail

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexboxLayoutManager
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.helper.VibrationHelper
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.user.UserInfoMoreDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindActivity
import com.norvarix.premlive.base.utils.UiUtils as CommonUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils.getColorCompat as getResColor
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils.RechargeSource
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import com.garrilix.titlebar.bindLeftClick
import com.garrilix.titlebar.bindRightClick
import app.data.model.KeyedValue as CallEvent
import app.ui.profile.FollowCallback
import app.ui.profile.FollowHelper
import databinding.UserInfoEditBinding
import chat.ChatNavigator
import user.tag.UserTagAdapter
import config.FeatureConfigHolder
import click.singleClick
import rxbus.EventBus
import kotlin.math.abs
import kotlin.math.min

/**
 * 描述：用户详情信息
 */
@Route(path = "/user/activity/detail/info")
class UserDetailInfoActivity : BaseDataBindActivity<UserInfoEditBinding>() {

    /**
     * Created lazily, and its infoState holds the user that the follow, chat, call and menu
     * actions read, so they do nothing until a user is loaded.
     */
    private val viewModel by lazy { fragmentViewModel(UserUpDataInfoViewModel::class.java) }

    /**
     * Attached to the list only when the first non-empty tag list arrives, in
     * initLabelRecyclerView.
     */
    private val tagListAdapter by lazy { UserTagAdapter() }

    /**
     * Login of the shown user, filled by the injector from the intent extra with the same key;
     * when it is null, onInitView finishes the activity.
     */
    @Autowired(name = "/key/user/detail/info/userid")
    @JvmField
    var userLogin: String? = null

    /**
     * Optional user passed in so the screen can draw at once, before the network reply arrives.
     */
    @Autowired(name = "/user/user/detail/info/userdata")
    @JvmField
    var userData: UserInfo? = null

    /**
     * setBannerData clears this after its first match, so later responses do not jump the pager
     * back to it.
     */
    @Autowired(name = "/user/user/detail/info/photo_url")
    @JvmField
    var defaultPhotoUrl: String? = null  // 默认显示的图片地址

    /**
     * Only the int "source" is read from this bundle, with 4 when the bundle or the key is
     * missing.
     */
    @Autowired(name = "/user/user/detail/info/bundle")
    @JvmField
    var userDetailBundleArgs: Bundle? = null

    // 手势处理器
    private val gestureDetector: GestureDetector by lazy {
        // Every touch on the root view goes through this detector: drags move the panel by their
        // own delta, and flings animate it to one of the two rest positions.
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // Raw Y of the previous event, so each onScroll passes the movement since the last
            // event rather than distanceY.
            private var lastRawY: Float = 0f

            // Returning true lets the root touch listener consume the down event, which is needed
            // for the scroll and fling events that follow.
            override fun onDown(e: MotionEvent): Boolean {
                lastRawY = e.rawY
                return true
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A fling that ends lower than it started sends the panel down to maxInfoLayoutY,
                // and any other fling sends it up; a fling with zero vertical speed is ignored.
                if (velocityY != 0.0f) flingView(e2.rawY > e1.rawY)
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // Example: lastRawY 500 and e2.rawY 530 give +30, which pushes the panel 30 px
                // down.
                scrollView(e2.rawY - lastRawY)
                lastRawY = e2.rawY
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })
    }

    /**
     * The panel rests at this offset when collapsed, right under the photo (200 dp high in the
     * layout), and flingSpeed is half of it, so a full collapse or expand lasts about 200 ms.
     */
    private val maxInfoLayoutY = 200.dpToPxInt().toFloat()
    /**
     * Replaced in initTitle by the status bar height plus 44 dp, the highest point the panel can
     * reach.
     */
    private var minInfoLayoutY = 0.dpToPxInt().toFloat()
    private val flingSpeed = maxInfoLayoutY / 2

    override fun getLayoutResId(): Int = R.layout.user_fragment_user_detail_info

    override fun enableSliding(): Boolean = true

    /**
     * When userData reports isVideoListInto, leaving the screen calls startLogin.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (userData?.isVideoListInto() == true) {
            AppController.instance.startLogin(this)
        }
    }

    override fun onInitView() {
        super.onInitView()
        binding.userInfo = viewModel
        // A lifecycle owner is needed so the LiveData bound in the layout updates the views.
        binding.lifecycleOwner = this

        // 添加初始化数据的逻辑
        userData?.let { userInfo ->
            // 将初始数据设置到ViewModel中
            viewModel.infoState.postValue(UserUpDataInfoViewModel.UserProfileUIState(userInfo))
        }

        initTitle()
        initObserve()
        onViewListener()

        // finish() does not stop this method, so initFollowView and initScrollView still run when
        // the login is null.
        userLogin?.let { viewModel.getOtherUserInfo(it) } ?: finish()

        initFollowView()
        initScrollView()
    }

    private fun initFollowView() {
        // Hides the follow button on the current user's own profile.
        if (UserController.instance.getLogin() == userLogin) binding.layoutFollow.visibility = View.GONE
        binding.layoutFollow.setOnClickListener {
            // The requested state is the opposite of the current selection, which
            // updateFollowStatus keeps in step.
            val isFollow = !binding.layoutFollow.isSelected
            viewModel.infoState.value?.userInfo?.let {
                // The button is redrawn, animated, only when the callback reports the change.
                FollowHelper.toggleFollow(isFollow, it, object : FollowCallback {
                    override fun onFollowChanged(follow: Boolean, user: UserInfo) {
                        updateFollowStatus(follow, true)
                    }
                })
            }
        }
    }

    private fun initLabelRecyclerView() {
        val manager: FlexboxLayoutManager = object : FlexboxLayoutManager(this) {}
        // Flexbox constants for row direction, wrapping, and start justification, so tags flow
        // left to right onto new lines.
        manager.setFlexDirection(0)
        manager.setFlexWrap(1)
        manager.setJustifyContent(0)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = tagListAdapter
    }

    private fun initObserve() {
        // Each response redraws photos and tags, and sets the follow state without animation.
        viewModel.otherUserInfoLiveData.observe(this) { response ->
            // 图片数据处理
            setBannerData(response.data.basicInfo.photoList)
            updateFollowStatus(response.data.relation.edFollowFlag)

            response.data.basicInfo.tagOptionList?.takeIf { it.isNotEmpty() }?.let {
                // The manager and adapter are set once; later non-empty lists only replace the
                // data, while a null or empty list leaves the tags already shown.
                if (binding.recyclerView.adapter == null)
                    initLabelRecyclerView()
                tagListAdapter.setList(response.data.basicInfo.tagOptionList!!)
            }
            // The coin layout depends on the fetched user's chat mate flag, so it is rebuilt after
            // every response.
            refreshCoinLayout()
        }
        // The keyed event for the shown user (posted when that user is blocked) closes this screen
        // through the back dispatcher on the lifecycle scope; other keys leave it open.
        disposable.add(EventBus.getDefault().subscribe(CallEvent::class.java) {
            // launchWhenResumed holds the back press until the activity is resumed.
            if (it.key == userLogin) lifecycleScope.launchWhenResumed {
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initScrollView() {
        // 初始化容器位置在底部
        binding.scrollView.translationY = maxInfoLayoutY
        binding.layoutRoot.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    private fun initTitle() {
        // The title bar is pushed below the status bar because fitsSystemWindows returns false.
        binding.titleBar.layoutParams = (binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = ScreenUtils2.getStatusBarHeight(this@UserDetailInfoActivity)
        }
        // Example: a 72 px status bar and 44 dp = 132 px at 3x density let the panel rise no
        // higher than 204 px.
        minInfoLayoutY = (ScreenUtils2.getStatusBarHeight(this) + 44.dpToPxInt()).toFloat()
    }

    override fun fitsSystemWindows(): Boolean = false

    private fun onViewListener() {
        bindLeftClick(binding.titleBar) {
            setCurrentItem()
            onBackPressedDispatcher.onBackPressed()
        }

        bindRightClick(binding.titleBar) { showUserInfoMoreDialog() }

        // Copies the shown user id text, trimmed, to the clipboard and shows a success message.
        binding.includedUserId.root.singleClick {
            CommonUtils.copyToClipboard(
                this@UserDetailInfoActivity,
                binding.includedUserId.titleText.text.trim().toString(),
                getString(R.string.user_copy_succeeded)
            )
        }
        binding.shareIcon2.singleClick {
            // Opens a chat with the loaded user, passing 3 to the navigator.
            viewModel.infoState.value?.userInfo?.login?.let { ChatNavigator.openChat(this@UserDetailInfoActivity, it, 3) }
        }

        binding.viewCall.singleClick {
            checkToVideoCall()
        }
        // The first layout uses whatever infoState holds now, possibly the seeded userData, before
        // the response arrives.
        refreshCoinLayout()
    }

    private fun refreshCoinLayout() {
        // The coin block shows only when the match config flag is on and the shown user is a chat
        // mate; otherwise the call layout is pinned to the start of viewCall.
        val isShowMatchCoin = AppController.instance.getRandomMatchConfig()?.matchCoinDisplayed == true
        val userInfo = viewModel.infoState.value?.userInfo
        if (!isShowMatchCoin || userInfo?.isChatMate() != true) {
            // 1.默认显示
            binding.layoutCoin.visibility = View.GONE
            val lp = binding.layoutCall.layoutParams as ConstraintLayout.LayoutParams
            lp.startToStart = R.id.viewCall
            lp.marginStart = 0.dpToPxInt()
            binding.layoutCall.layoutParams = lp
        } else {
            // 2.CHAT MATE 显示
            binding.layoutCoin.visibility = View.VISIBLE
            val lp = binding.layoutCall.layoutParams as ConstraintLayout.LayoutParams
            // -1 is the ConstraintLayout unset value, which frees the call layout to sit after the
            // coin block with a 20 dp margin.
            lp.startToStart = -1
            lp.marginStart = 20.dpToPxInt()
            binding.layoutCall.layoutParams = lp
        }
    }

    private fun setCurrentItem() {
    }

    private fun flingView(moveTop: Boolean) {
        if (moveTop) {
            // 向下滑动 - 隐藏内容（移动到底部）
            val animator = ObjectAnimator.ofFloat(binding.scrollView, "translationY", maxInfoLayoutY)
            animator.interpolator = AccelerateInterpolator()
            // Duration grows with the distance left: at 200 dp max and 100 dp from the target,
            // (100 / 100) * 100 = 100 ms.
            animator.duration = ((abs(binding.scrollView.translationY - maxInfoLayoutY) / flingSpeed) * 100).toLong()
            animator.start()
        } else {
            // 向上滑动 - 显示内容（移动到顶部）
            val animator = ObjectAnimator.ofFloat(binding.scrollView, "translationY", minInfoLayoutY)
            animator.interpolator = AccelerateInterpolator()
            // Example: max 600 px makes flingSpeed 300; going from 500 to a minimum of 200 takes
            // (300 / 300) * 100 = 100 ms.
            animator.duration = abs(((binding.scrollView.translationY - minInfoLayoutY) / flingSpeed) * 100).toLong()
            animator.start()
        }
    }

    // 这个方法在手势检测器中的onScroll中被调用
    private fun scrollView(distanceY: Float) {
        // translationY 限制在 minInfoLayoutY 与 maxInfoLayoutY 之间
        binding.scrollView.translationY =
            if (binding.scrollView.translationY + distanceY < minInfoLayoutY) {
                minInfoLayoutY
            } else {
                min(binding.scrollView.translationY + distanceY, maxInfoLayoutY)
            }
    }

    /**
     * A null list shows as an empty pager.
     */
    private fun setBannerData(list: List<PhotoBean>?) {
        // 设置banner
        val data = list ?: mutableListOf()
        binding.infoPhotoListView.setPhotos(data)
        // The pager opens on the photo whose URL equals defaultPhotoUrl, at most once.
        if (data.isNotEmpty() && !defaultPhotoUrl.isNullOrEmpty()) {
            list?.forEachIndexed { index, photo ->
                if (defaultPhotoUrl == photo.image?.url) {
                    defaultPhotoUrl = ""
                    binding.infoPhotoListView.setCurrentPage(index)
                    // This return leaves setBannerData itself, not just the forEachIndexed lambda,
                    // so the search stops at the first match.
                    return
                }
            }
        }
    }

    private fun checkToVideoCall() {
        // Without a loaded login, nothing happens.
        val label = viewModel.infoState.value?.userInfo?.login ?: return
        val source = userDetailBundleArgs?.getInt("source", 4) ?: 4
        // A chat mate calling a user who is not a chat mate must first pass a check; any other
        // caller starts the call directly.
        if (UserController.instance.isChatMate()) {
            if (viewModel.infoState.value == null || viewModel.infoState.value?.userInfo?.isChatMate() != true) {
                // If the call is allowed, the recharge source is recorded and the call starts; if
                // not, a notice dialog opens on the top activity.
                ChatNavigator.checkVideoCallAllowed(userLogin ?: "") {
                    if (it) {
                        RechargeStatisticalUtils.setSource(RechargeSource.SOURCE_USER_INFO_CALL.source)
                        VideoCallController.instance.startCall(this,  label, source)
                    } else {
                        ConfirmDialog(BaseApplication.getInstance().topActivity)
                            .setMessage(StringUtils.getString(R.string.base_chat_mate_not_allow_video_call_tips))
                            .setConfirmText(StringUtils.getString(R.string.base_ok))
                            .show()
                    }
                }
                // Keeps the direct call below from running as well.
                return
            }
        }
        // 开始通话
        RechargeStatisticalUtils.setSource(RechargeSource.SOURCE_USER_INFO_CALL.source)
        VideoCallController.instance.startCall(this, label, source)

    }

    private fun showUserInfoMoreDialog() {
        val login = viewModel.infoState.value?.userInfo?.basicInfo?.login ?: return
        // Menu is not shown on the current user's own profile.
        if (FeatureConfigHolder.getInstance().isCurrentUser(login)) return
        val dialog = UserInfoMoreDialog(this, viewModel.infoState.value?.userInfo!!, false, object : UserInfoMoreDialog.MoreOptListener {
            override fun block(isBlock: Boolean, user: UserInfo) {
                // On success, blocking or unblocking flips edBlackFlag on the shown user object
                // and posts the same value again so that observers redraw.
                if (isBlock)  // 拉黑
                    ConfirmDialog(BaseApplication.getInstance().topActivity)
                        .setMessage(StringUtils.getString(R.string.base_block_tips))
                        .setCancelText(StringUtils.getString(R.string.base_cancel))
                        .setConfirmText(StringUtils.getString(R.string.base_block))
                        .setConfirmTextColor(getResColor(R.color.red600))
                        .setConfirmListener {
                            UserController.instance.blockUser(user.login, true) {
                                user.relation.edBlackFlag = true
                                viewModel.infoState.postValue(viewModel.infoState.value)
                                ToastUtils.showToastResWithDuration(R.string.base_block)
                            }
                        }
                        .show()
                else  // 解除拉黑
                    ConfirmDialog(BaseApplication.getInstance().topActivity)
                        .setMessage(StringUtils.getString(R.string.base_sure_unblock))
                        .setCancelText(StringUtils.getString(R.string.base_cancel))
                        .setConfirmText(StringUtils.getString(R.string.base_unblock))
                        .setConfirmTextColor(getResColor(R.color.red600))
                        .setConfirmListener {
                            UserController.instance.blockUser(user.login, false) {
                                user.relation.edBlackFlag = false
                                viewModel.infoState.postValue(viewModel.infoState.value)
                                ToastUtils.showToastResWithDuration(R.string.base_unblock)
                            }
                        }
                        .show()
            }

            override fun report(user: UserInfo) {
                AppController.instance.showPrompt(this@UserDetailInfoActivity, user.login)
            }

            override fun follow(isFollow: Boolean, user: UserInfo) {

            }

            override fun givingRose(user: UserInfo) {

            }
        }, this)
        // Following is handled by layoutFollow on this screen, so the dialog's follow views are
        // hidden.
        dialog.hideFollowViews()
        dialog.show()
    }

    /**
     * Sets the selected state and swaps the button content between two scene layouts; following
     * with animation also vibrates for 100.
     */
    private fun updateFollowStatus(followed: Boolean, withAnima: Boolean = false) {
        val scene: Scene
        if (followed) {
            binding.layoutFollow.isSelected = true
            if (withAnima)
                VibrationHelper.instance.vibrate(100)
            scene = Scene.getSceneForLayout(binding.layoutFollow, R.layout.user_follow_scene_2, this)
        } else {
            binding.layoutFollow.isSelected = false
            scene = Scene.getSceneForLayout(binding.layoutFollow, R.layout.user_follow_scene_1, this)
        }

        if (withAnima) {
            val transitionSet: Transition = androidx.transition.TransitionSet()
                .addTransition(androidx.transition.ChangeBounds())
                .addTransition(androidx.transition.Fade())
            transitionSet.duration
            // The scene changes with a bounds change and a fade, and the else branch swaps it
            // instantly with no transition.
            TransitionManager.go(scene, transitionSet)
        } else {
            TransitionManager.go(scene, null)
        }
    }

    /**
     * Finishes at once instead of running an exit transition.
     */
    override fun finishAfterTransition() {
        finish()
    }
}
