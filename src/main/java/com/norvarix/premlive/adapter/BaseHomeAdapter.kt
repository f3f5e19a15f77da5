/*
 * Base list adapter for HomeBean cards with load-more support. It reads the LinearLayoutManager's
 * visible range to report visible items and user IDs, and to push user statuses into bound
 * holders. It filters blocked users through one lazily created BlockedUserFilter and fills a
 * country flag and label from an asynchronous lookup. Subclasses supply the layout and override
 * bindUserStatus to show a status. Removals and updates notify the adapter so the affected rows
 * redraw.
 */
package com.norvarix.premlive.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.helper.BlockedUserFilter
import com.norvarix.premlive.base.utils.setVisible

abstract class BaseHomeAdapter(layoutResId: Int) : BaseQuickAdapter<HomeBean, BaseDataBindingHolder<ViewDataBinding>>(layoutResId),
    LoadMoreModule {

    /**
     * Created on first use and then shared by removeUser and filterHomeBeans.
     */
    private val reportHelper: BlockedUserFilter by lazy {
        BlockedUserFilter()
    }

    val visibleItems: List<HomeBean>
        get() {
            val visibleItems = mutableListOf<HomeBean>()
            // Any other layout manager yields an empty list. When nothing is visible both
            // positions are -1 (NO_POSITION), so the range holds only -1 and the i >= 0 check
            // skips it. Positions at or past data.size are dropped.
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    if (i >= 0) {
                        if (data.isNotEmpty() && data.size > i) {
                            visibleItems.add(getItem(i))
                        }
                    }
                }
            }
            return visibleItems
        }

    val visibleUserIds: List<String>
        get() {
            val visibleItems = mutableListOf<String>()
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    if (i >= 0) {
                        if (data.isNotEmpty() && data.size > i) {
                            // Items with a null user ID are left out, so this list can be shorter
                            // than visibleItems.
                            val login = getItem(i).getUserId()
                            if (login != null) visibleItems.add(login)
                        }
                    }
                }
            }
            return visibleItems
        }

    fun removeUser(userId:String){
        reportHelper.addBlockedUser(userId)
        // The filter gets the adapter's own data list rather than a copy, and the list is then
        // fully redrawn.
        reportHelper.filterBlocked(data)
        notifyDataSetChanged()
    }

    /** Redraws the card of that user, so what it reads from the user's stored state is current. */
    fun updateUser(userId: String) {
        // The first matching item is used. With no match, nothing is notified.
        val position = data.indexOfFirst { it.getUserId() == userId }
        // headerLayoutCount is added because adapter positions count header views. For example,
        // data index 2 with one header notifies position 3.
        if (position >= 0) notifyItemChanged(position + headerLayoutCount)
    }

    @SuppressLint("SetTextI18n")
    fun bindCountryFlag(imageview: ImageView, textView: TextView, item: HomeBean) {
        textView.tag = item.getUserInfo().login
        // Hiding both views first keeps a recycled row from showing the previous user's flag until
        // the lookup answers.
        textView.setVisible(false)
        imageview.setVisible(false)

        AssetsHelper.instance.fetchRegionCode(item.getUserInfo().countryCode) { code ->
            bindRegionCode(textView, item, imageview, this, code)
        }
    }

    private fun bindRegionCode(
        textView: TextView,
        item: HomeBean,
        imageview: ImageView,
        adapter: BaseHomeAdapter,
        code: RegionCode?
    ) {
        // Skip results for a view that has since been bound to another user
        if (textView.tag == item.getUserInfo().login) {
            if (code != null) {
                ImageUtils.loadImage(imageview, code.imgFileUrl)
                val language = item.commonUserInfo?.language
                // With code US and language English, the label reads "US · English". With no
                // language, it reads just "US".
                if (!language.isNullOrEmpty()) {
                    textView.text = "${code.simpleCode} · $language"
                } else {
                    textView.text = code.simpleCode
                }
                textView.setVisible(true)
                imageview.setVisible(true)

            } else {
                // With no region code found, both the flag and the label stay hidden.
                textView.setVisible(false)
                imageview.setVisible(false)
            }
        }


    }

    fun filterHomeBeans(list:List<HomeBean>): List<HomeBean> {
        // toMutableList makes a copy, so the caller's list is left unchanged and the filtered
        // result is returned.
        return reportHelper.filterBlocked(list.toMutableList())
    }

    fun updateUserStatuses(list: List<UserStatus>) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                if (position >= 0) {
                    if (data.isNotEmpty() && data.size > position) {
                        // For each visible position, bindUserStatus runs once per entry in list,
                        // passing that entry's login and status. Matching a login to the row's
                        // user is left to the override.
                        for (user in list) {
                            val element = data[position]
                            // A visible position with no bound holder is skipped.
                            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? BaseDataBindingHolder<*> ?: continue
                            bindUserStatus(viewHolder, element, user.login, user.userStatus)
                        }
                    }
                }
            }
        }
    }
    /**
     * Hook for subclasses. The base version ignores its arguments and changes nothing.
     */
    open fun bindUserStatus(holder: BaseDataBindingHolder<*>, item: HomeBean, loginId: String?, status: String?) {
    }
}
