/*
 * Binds one sign-in day per row from SignInActivityReward, using a single view type inflated from
 * the sign-in item binding. Each bind gives the row's nested reward list a fresh SignRewardAdapter
 * filled with that day's rewards. It also shows the optional tag, and it picks the backgrounds and
 * either the day label or the signed mark from signInStatus.
 */
package com.norvarix.premlive.ui.signin

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemSignInBinding as AppItemSignInBinding
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.user.SignInActivityReward
import com.norvarix.premlive.base.data.model.user.SignInStatus
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.view.recyclerview.BaseBindingAdapter
import android.graphics.Rect
import android.view.View
import androidx.viewbinding.ViewBinding

class SignInAdapter : BaseBindingAdapter<SignInActivityReward, ViewBinding>() {

  init {
    // Type 1 is the only registered type, and getItemViewType returns it for every position, so
    // the cast in convert always matches the inflated binding.
    addItemType(1, AppItemSignInBinding::inflate)
  }

  override fun getItemViewType(position: Int): Int {
    return 1
  }

  override fun convert(
    position: Int,
    binding: ViewBinding,
    bean: SignInActivityReward
  ) {
    binding as AppItemSignInBinding
    binding.listReward.apply {
      // The decoration is added only on the first bind. A recycled row keeps that one, so
      // the 4dp spacing stays the same.
      if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration())
      // A new adapter on each bind means the nested list never shows rewards from the row its view
      // was recycled from.
      val signRewardAdapter = SignRewardAdapter()
      signRewardAdapter.setData(bean.rewardList)
      this.adapter = signRewardAdapter
    }
    val tag = bean.tag
    if (!tag.isNullOrEmpty()) {
      binding.tvTag.visibility = View.VISIBLE
      binding.tvTag.text = tag
    } else {
      binding.tvTag.visibility = View.GONE
    }

    // Statuses not listed here change nothing, so such a row keeps the backgrounds, label and mark
    // left by its previous bind.
    when (bean.signInStatus) {
      SignInStatus.NOT_SIGN_NEXT -> {
        // High-level future days differ only in their two backgrounds; the label text and colour
        // are shared.
        if (bean.isHighLevel) {
          binding.contentLayout.setBackgroundResource(R.drawable.app_bg_sign_in_high_level_item_later)
          binding.layoutBottom.setBackgroundResource(R.drawable.app_bg_sign_in_high_level_item_later_bottom)
        } else {
          binding.contentLayout.setBackgroundResource(R.drawable.app_bg_sign_in_item_later)
          binding.layoutBottom.setBackgroundResource(R.drawable.app_bg_sign_in_item_later_bottom)
        }
        binding.tvDay.visibility = View.VISIBLE
        binding.imgHasSign.visibility = View.GONE
        // sort fills the day label's format argument, e.g. sort 3 is passed as 3 to
        // app_sign_in_day.
        val sort = bean.sort
        binding.tvDay.text = StringUtils.getString(R.string.app_sign_in_day, sort)
        binding.tvDay.setTextColor(DisplayUtils.getColor(R.color.lightLight40))
      }

      SignInStatus.NOT_SIGN_TODAY -> {
        binding.contentLayout.setBackgroundResource(R.drawable.app_selector_bg_sign_in_item_today_not_get)
        binding.layoutBottom.setBackgroundResource(R.drawable.app_selector_bg_sign_in_item_today_not_get_bottom)
        binding.tvDay.visibility = View.VISIBLE
        binding.imgHasSign.visibility = View.GONE
        binding.tvDay.text = StringUtils.getString(R.string.app_sign_in_today)
        binding.tvDay.setTextColor(DisplayUtils.getColor(R.color.lightLight90))
      }

      // Both signed states hide the day label and show the signed mark; they differ only in their
      // backgrounds.
      SignInStatus.SIGNED_TODAY -> {
        binding.contentLayout.setBackgroundResource(R.drawable.app_selector_bg_sign_in_item_today_got)
        binding.layoutBottom.setBackgroundResource(R.drawable.app_selector_bg_sign_in_item_today_got_bottom)
        binding.tvDay.visibility = View.GONE
        binding.imgHasSign.visibility = View.VISIBLE
      }

      SignInStatus.SIGNED_LAST -> {
        binding.contentLayout.setBackgroundResource(R.drawable.app_bg_sign_in_item_later)
        binding.layoutBottom.setBackgroundResource(R.drawable.app_bg_sign_in_item_before_got_bottom)
        binding.tvDay.visibility = View.GONE
        binding.imgHasSign.visibility = View.VISIBLE
      }

      else -> {}
    }
  }

  /**
   * Each child gets 4dp on its left and right, so neighbouring items sit 8dp apart and the outer
   * items keep 4dp from the list edges.
   */
  class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      outRect.left = 4.dpToPxInt()
      outRect.right = 4.dpToPxInt()
    }
  }

}
