/*
 * Shows transaction records as list rows through data binding, filling each row with the record's
 * formatted amount, pay status and time text. The adapter also supports load-more paging and
 * reports taps on a question icon in each row.
 */
package com.norvarix.premlive.ui.pay

import androidx.databinding.ViewDataBinding
import app.binding2.TransactionRecordBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.pay.TransactionRecordBean

class TransactionRecordAdapter :
	BaseQuickAdapter<TransactionRecordBean, BaseDataBindingHolder<ViewDataBinding>>(
		R.layout.app_item_transaction_record
	), LoadMoreModule {

	init {
		// Registers the icon for child-click dispatch, so listeners set on the adapter receive
		// taps on it.
		addChildClickViewIds(R.id.iconQuestion)
	}

	override fun convert(
		holder: BaseDataBindingHolder<ViewDataBinding>,
		item: TransactionRecordBean,
	) {
		val bind: TransactionRecordBinding = holder.dataBinding as TransactionRecordBinding
		bind.amount.text = item.displayAmountFormat
		bind.payStatus.text = item.payStatus
		bind.time.text = item.timeStr
	}
}
