/*
 * Binds recharge offers into rows and keeps one row marked as selected. Selection lives both in
 * each item's isSelect flag and in selectedPosition. setSelectedPosition flips two flags and asks
 * for a payload refresh, and the payload overload sends that to the full convert, so the whole row
 * is rebound from its item. The full bind sets texts, backgrounds, colours and the discount SVGA
 * from isSelect. For time-limited offers it shows a countdown read from TimeLimitRechargeManager
 * and fades the row out once when under a second remains.
 */
package com.norvarix.premlive.ui.pay.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding2.ItemRechargeDialogBinding as AppItemRechargeDialogBinding
import app.recharge.TimeLimitRechargeManager
import app.recharge.formatDuration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.helper.SvgaPlayerHelper
import com.norvarix.premlive.base.pay.displayPriceWithSymbol
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.StringUtils
import app.drawing.AssetFileHelper

class RechargeAdapter(private val list: MutableList<Recharge>) :
  BaseQuickAdapter<Recharge, BaseDataBindingHolder<AppItemRechargeDialogBinding>>(
    R.layout.app_item_recharge_dialog, list
  ) {
  
  /**
   * Index of the selected row, or -1 when none is recorded; updateItemSelect returns early on -1,
   * so the first selection only flags the new row.
   */
  private var selectedPosition = -1
  
  companion object {
    private const val TAG_EMPTY = ""
    private const val TAG_ANIME = "anime"
  }
  
  override fun convert(
    holder: BaseDataBindingHolder<AppItemRechargeDialogBinding>,
    item: Recharge,
    payloads: List<Any>
  ) {
    // Payloads are not inspected: a payload refresh, such as the one sent by updateItemSelect,
    // rebinds every view in the row.
    convert(holder, item)
  }
  
  /**
   * Moves the selection, e.g. from 2 to 5: item 2 is unflagged and refreshed, item 5 is flagged
   * and refreshed, then 5 is stored. Passing the current index does nothing, and with
   * updateSelection false only the index is recorded while no item flag changes.
   */
  fun setSelectedPosition(position: Int, updateSelection: Boolean = true) {
    if (selectedPosition == position) return
    if (updateSelection) {
      updateItemSelect(selectedPosition, false)
      updateItemSelect(position, true)
    }
    selectedPosition = position
  }
  
  private fun updateItemSelect(position: Int, selected: Boolean) {
    if (position < 0) return
    getItem(position).isSelect = selected
    notifyItemChanged(position, "update")
  }
  
  override fun convert(
    holder: BaseDataBindingHolder<AppItemRechargeDialogBinding>,
    item: Recharge
  ) {
    holder.dataBinding?.apply binding@{
      item.apply {
        
        giveGoldCoinNum.bindGiveCoinNum(reward)
        
        ImageUtils.loadImage(this@binding.imgCoin, item.icon)
        
        // Adopts a selection that came preset in the data, so a later setSelectedPosition can
        // unflag that row.
        if (selectedPosition == -1 && isSelect) {
          selectedPosition = holder.bindingAdapterPosition
        }
        
        this@binding.itemLayout.setBackgroundResource(getDiscountBackground(item))
        
        layoutPrice.setBackgroundResource(getPriceBackground(item))
        
        dollar.bindPrices(item)
        
        applySelectionColors(isSelect, svga, dollar, goldCoinNum)
        
        priceOffTag.setPriceOff(item.discountRatio)
        
        tvTag.bindTag(item)
        
        goldCoinNum.text = item.actualGoldNum.toString()
        
        bindCountDown(item, this@binding.itemLayout, llCountDown, countDownLeft)
        
      }
    }
  }
  
  private fun bindCountDown(
    item: Recharge,
    parent: View,
    countDownLayout: LinearLayout,
    textView: TextView
  ) {
    if (item.ltRechargeDiscounted) {
      countDownLayout.visibility = View.VISIBLE
      // The remaining time comes from one shared manager, so every discounted row shows the same
      // countdown, and it only refreshes when the row is rebound.
      val remainingTime = TimeLimitRechargeManager.remainingMillis
      val value = remainingTime.formatDuration()
      textView.text = value
      // Fade the item out once when less than a second is left
      if (remainingTime < 1000) {
        // The tag stops repeated binds within the last second from restarting the fade; it is
        // reset when the 300ms fade ends.
        if (parent.tag != TAG_ANIME) {
          parent.tag = TAG_ANIME
          parent.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                parent.tag = TAG_EMPTY
              }
            })
            .start()
        }
      }
    } else {
      // Restores full opacity because a recycled view may come from a row that was faded out.
      parent.alpha = 1f
      countDownLayout.visibility = View.GONE
    }
  }
  
  /**
   * A zero or negative reward hides the bonus line.
   */
  private fun TextView.bindGiveCoinNum(reward: Long) {
    if (reward > 0) {
      visibility = View.VISIBLE
      text = StringUtils.getStringFromContext(
        BaseApplication.getInstance(),
        R.string.format_add_coin,
        reward
      )
    } else {
      visibility = View.GONE
    }
  }
  
  private fun getDiscountBackground(item: Recharge): Int {
    return if (item.isSelect) {
      R.drawable.app_bg_recharge_item_discount_selected
    } else {
      R.drawable.base_dark3_12dp_normal
    }
  }
  
  private fun TextView.bindPrices(item: Recharge) {
    text = item.displayPriceWithSymbol()
  }
  
  private fun applySelectionColors(
    selected: Boolean,
    svga: SVGAImageView,
    dollar: TextView,
    goldCoinNum: TextView
  ) {
    if (selected) {
      dollar.setTextColor(DisplayUtils.getColor(R.color.rankWhite1000))
      goldCoinNum.setTextColor(DisplayUtils.getColor(R.color.lightLight90))
      playDiscountAnimation(svga, true)
    } else {
      dollar.setTextColor(DisplayUtils.getColor(R.color.pink600))
      goldCoinNum.setTextColor(DisplayUtils.getColor(R.color.darkDark90))
      playDiscountAnimation(svga, false)
    }
  }
  
  private fun getPriceBackground(item: Recharge): Int {
    return if (item.isSelect) {
      R.drawable.app_bg_wallet_item_price_selected
    } else R.drawable.app_bg_wallet_item_price_normal
  }
  
  private fun TextView.bindTag(item: Recharge) {
    if (item.tagText.isNullOrEmpty()) {
      visibility = View.GONE
    } else {
      visibility = View.VISIBLE
      text = item.tagText
    }
  }
  
  /**
   * The SVGA file is parsed asynchronously: the view is shown at once, and the callback starts
   * playback when parsing completes. Deselecting stops playback, clears the frames and hides the
   * view.
   */
  private fun playDiscountAnimation(svga: SVGAImageView, selected: Boolean) {
    if (selected) {
      SvgaPlayerHelper.getInstance().apply {
        val path = AssetFileHelper.getSvgaPath(BaseApplication.getInstance(), "app_recharge_discount.svga")
        playFile(path, SvgaLoadCallback(svga))
      }
      svga.visibility = View.VISIBLE
    } else {
      svga.stopAnimation(true)
      svga.visibility = View.GONE
    }
  }
  
  /**
   * Attaches the parsed animation to the view it was created for and starts it.
   */
  class SvgaLoadCallback(private val svga: SVGAImageView) : SVGAParser.ParseCompletion {
    override fun onError() {
    }
    
    override fun onComplete(videoItem: SVGAVideoEntity) {
      svga.setVideoItem(videoItem)
      svga.startAnimation()
    }
    
  }
}
