/*
 * Shows a paged list of users, either the people the current user follows or their followers,
 * chosen by a Boolean fragment argument. From each row the user can open a profile, toggle follow
 * or start a video call. The first time the fragment becomes visible it loads page one. The view
 * model then answers through followList, whose observer replaces or appends rows depending on the
 * page counter kept here, while noMoreData switches load-more and the last-row padding. Follow
 * events from the event bus mark the following tab for a reload, or patch the matching rows in
 * place on the followers tab.
 */
package com.norvarix.premlive.user.ui.follow

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rxbus.EventBus as EventHub
import chat.ChatNavigator
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseLazyFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.ui.follow.model.FollowUserInfo
import databinding.FragmentFollowBinding
import app.data.model.FollowEvent as FollowUpdate
import app.ui.profile.FollowCallback
import app.ui.profile.FollowHelper

/**
 * 关注、粉丝列表Fragment
 */
class FollowFragment : BaseLazyFragment() {
    companion object {
        /**
         * 创建关注列表Fragment
         * @param isFollowingTab 是否为关注列表Tab
         * @return FollowFragment 实例
         */
        fun newInstance(isFollowingTab: Boolean) = FollowFragment().apply {
            // Set before the fragment is shown; initView hands it to the adapter, and loadData
            // passes it to the view model to pick which list is fetched.
            this.isFollowingTab = isFollowingTab
        }
    }

    private lateinit var binding: FragmentFollowBinding
    private val viewModel: FollowerViewModel by viewModels()
    private lateinit var adapter: FollowUserAdapter
    /**
     * The adapter is built with this list, and both click listeners read the tapped row from it by
     * adapter position.
     */
    private var followerUsers: MutableList<FollowUserInfo> = mutableListOf()
    /**
     * Page number last requested; the value 1 tells the followList observer that the result is a
     * fresh first page.
     */
    private var nextPage = 1
    private var isFollowingTab by FragmentArgumentDelegate<Boolean>()
    /**
     * Set only by follow events on the following tab and checked in onUserVisible.
     */
    private var needRefresh = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFollowBinding.inflate(inflater)
        return binding.root
    }

    override fun onFirstUserVisible() {
        loadData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    private fun initObserver() {
        viewModel.followList.observe(viewLifecycleOwner) {
            // Checked when the data arrives: after a refresh nextPage is 1, so setList replaces
            // the rows; after a load-more to page 3 the result is appended.
            if (nextPage != 1) {
                adapter.addData(it)
            } else {
                adapter.setList(it)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }
        viewModel.noMoreData.observe(viewLifecycleOwner) {
            // Load-more is off at the list's end and on again once a page says more follow.
            adapter.loadMoreModule.isEnableLoadMore = !it
        }

        // Tied to the view lifecycle, so events only reach the fragment while its view exists.
        EventHub.getDefault().observe(FollowUpdate::class.java, viewLifecycleOwner.lifecycle) { event ->
            if (isFollowingTab) {
                // Following or unfollowing changes who belongs on this list, so the reload waits
                // until the tab is visible again.
                needRefresh = true
            } else {
                //粉丝列表Tab响应关注状态更新
                adapter.data.forEachIndexed { index, item ->
                    if (item.login == event.login) {
                        item.edFollowFlag = event.follow
                        // The payload lets the adapter rebind just the follow state of that row.
                        adapter.notifyItemChanged(index, "UPDATE_FOLLOW_PAYLOAD")
                    }
                }
            }
        }
    }

    private fun initView() {
        //创建线性布局管理器，用于控制RecyclerView的布局方向
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FollowUserAdapter(isFollowingTab, followerUsers)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Only the final row gets 40dp of bottom space, and only once the view model has
                // reported that no more pages exist; every other row gets none.
                if (position == adapter.itemCount - 1 && viewModel.noMoreData.value == true) {
                    outRect.bottom = 40.intDpToPx()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        adapter.setEmptyView(R.layout.include_layout_empty)

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.setOnItemClickListener { _, _, position ->
            context?.let { ctx ->
                val target = followerUsers[position]
                // Profile opens record 15 for the following tab and 16 for the followers tab under
                // the "source" key.
                val source = if (isFollowingTab) 15 else 16
                val extras = Bundle().apply {
                    putInt("source", source)
                }
                ctx.navigateToUserDetail(
                    userLogin = target.login.orEmpty(),
                    args = extras
                )
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = followerUsers[position]
            when (view.id) {
                R.id.layoutRing -> {
                    startCall(item)
                }

                R.id.layoutFollow -> {
                    followUser(item, position)
                }
            }
        }
    }

    override fun onUserVisible() {
        if (needRefresh) {
            loadData(true)
        }
    }

    private fun loadData(refresh: Boolean = false) {
        // A refresh resets the counter to 1; otherwise it moves on by one, so after page 2 a
        // load-more asks for page 3.
        if (refresh) nextPage = 1 else nextPage++
        viewModel.loadFollow(isFollowingTab, nextPage)
    }

    override fun onUserInvisible() {
    }

    private fun followUser(item: FollowUserInfo, position: Int) {
        // Fetches the full UserInfo for the row's login first; a null result ends the tap with no
        // change. The toggle runs on the main thread and asks for the opposite of the row's
        // current flag.
        UserController.loadUserInfo(item.login) { userInfo ->
            userInfo ?: return@loadUserInfo
            launchOnMain(this) {
                FollowHelper.toggleFollow(!item.edFollowFlag, userInfo, object : FollowCallback {
                    override fun onFollowChanged(follow: Boolean, userInfo: UserInfo) {
                        // The row takes its flag from the relation in the returned user info, not
                        // from the follow argument, and then redraws only that row.
                        item.edFollowFlag = userInfo.relation.edFollowFlag
                        adapter.notifyItemChanged(position, "UPDATE_FOLLOW_PAYLOAD")
                    }
                })
            }
        }
    }

    private fun startCall(userInfo: FollowUserInfo) {
        val ctx = context ?: return
        val mateLogin = userInfo.login ?: return
        // A chat-mate user calling someone who is not a chat mate must first pass ChatNavigator's
        // check; a refusal shows a confirm dialog on the top activity and no call is made.
        if (UserController.isChatMate() && !userInfo.isChatMate) {
            ChatNavigator.checkVideoCallAllowed(mateLogin) { allow ->
                if (allow) {
                    RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_MY_FOLLOW_CALL.source)
                    VideoCallController.startCall(ctx, mateLogin, 9)
                } else {
                    ConfirmDialog(BaseApplication.getInstance().topActivity)
                        .setMessage(StringUtils.getString(R.string.base_chat_mate_not_allow_video_call_tips))
                        .setConfirmText(StringUtils.getString(R.string.base_ok))
                        .show()
                }
            }
        } else {
            // In every other case the recharge source is recorded and the call starts at once, the
            // same two steps as on the allowed branch.
            RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_MY_FOLLOW_CALL.source)
            VideoCallController.startCall(ctx, mateLogin, 9)
        }
    }
}
