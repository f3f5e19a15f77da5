/*
 * A RecyclerView header that shows a time-limited recharge discount, a countdown and a progress
 * bar. attach() adds the header at position 0 and subscribes to the adapter and to
 * TimeLimitRechargeManager, then starts the shared countdown. Each tick arrives in onTimeChanged
 * and redraws the header. When the timer ends, onTimeUp calls detach(), which undoes the adapter
 * and manager subscriptions.
 */
package app.recharge

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RechargeHeaderBinding
import click.singleClick
import com.norvarix.premlive.R
import com.norvarix.premlive.adapter.CallAdapter
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.interfaces.TimeCallback
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ktx.getColor as getColorCompat
import kotlin.math.max
import logging.LogUtils

class HomeRechargeBanner(private val recyclerView: RecyclerView, private val adapter: CallAdapter) : RecyclerView.AdapterDataObserver(), TimeCallback {
    private var binding: RechargeHeaderBinding
    private var attached = false

    init {
        // Inflated with the RecyclerView as parent for layout params but not attached to it,
        // because the adapter places the view as a header.
        binding = RechargeHeaderBinding.inflate(LayoutInflater.from(recyclerView.context), recyclerView, false)

        binding.recharge.singleClick {
            // Casts the current top activity to BaseActivity, so a top activity of any other type
            // fails here.
            AppController.openActivityByType(BaseApplication.getInstance().topActivity as BaseActivity)
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // 仅在位置 0 插入单条时滚动到顶部
        if (positionStart == 0 && itemCount == 1) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onTimeChanged(millisUntilFinished: Long) {
        //重置标题
        run {
            val builder = SpannableStringBuilder()
            val discount = TimeLimitRechargeManager.getDiscountPercentage()
            builder.append(
                BaseApplication.getInstance().getString(
                    R.string.tips_time_limited_recharge,
                    discount
                )
            )
            //百分比着色
            var indexOf = builder.indexOf(discount)
            if(indexOf>=0){
                var length =discount.length;
                if (builder.contains(discount + " off")) {
                    length = (discount + " off").length
                }
                builder.setSpan(ForegroundColorSpan(BaseApplication.getInstance().getColorCompat(R.color.pink600)),
                    indexOf,indexOf+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            val title = SpannedString(builder)
            binding.discountTv.text = title
        }
        //设置时间，HH:MM:SS
        binding.countDownText.text = TimeLimitRechargeManager.remainingMillis.formatDuration()
        //设置进度，最小为4
        val progress =
            max(
                4,
                (millisUntilFinished / 1000 * 100 / TimeLimitRechargeManager.getDiscountCountdown()).toInt()
            )
        binding.leftTime.progress = progress
    }

    fun detach() {
        // Only a banner that has been attached unsubscribes. Any exception from the adapter calls
        // is logged rather than thrown.
        if (!attached) return
        try {
            adapter.unregisterAdapterDataObserver(this)
            TimeLimitRechargeManager.unregister(this)
            adapter.removeHeaderView(binding.root)
        }catch (ex:Exception){
            LogUtils.logErrorFormat("HomeRecharge","recharge",ex)
        }
    }

    fun attach() {
        adapter.registerAdapterDataObserver(this)
        // 向适配器头部插入位置 0 的 Header
        adapter.addHeaderView(binding.root, 0)
        TimeLimitRechargeManager.register(this)
        TimeLimitRechargeManager.startCountDown()
        attached = true
    }

    override fun onTimeUp() {
        detach()
    }
}
