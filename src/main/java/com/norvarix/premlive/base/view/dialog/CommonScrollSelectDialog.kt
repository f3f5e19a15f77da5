/*
 * Shows a bottom sheet dialog holding a wheel picker. The picker is either a list of options or a
 * year-month-day date wheel, and it is added to the binding's frame container. Each wheel listener
 * writes the current pick into dialog state (selectedValue or selectedDate). The done button reads
 * that state according to `type` and passes it to onItemSelected or onDateSelected. The second
 * button only runs onConfirm. Callers must call showOptionList or showDateYmd before showing the
 * dialog, so that `type` and the state it relies on are set.
 */
package com.norvarix.premlive.base.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import click.lastClickTime
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.getColor
import app.binding3.FrameBaseBinding
import logging.LogUtils
import java.util.Date

class CommonScrollSelectDialog(private val context: Context, private val lifecycleOwner: LifecycleOwner?) :
    BottomDialog(context) {

    /**
     * The cast requires the layout's generated binding to be FrameBaseBinding, otherwise the first
     * access throws ClassCastException; the init block forces that first access.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, R.layout.base_dialog_common_scroll_select, null, false
        ) as FrameBaseBinding
    }

    init {
        setContentView(binding.root)
        setCancelOutside(true)
        // Closes the dialog when the owner is destroyed; with a null owner nothing is observed and
        // the caller must dismiss it.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismiss()
            }
        })

        val btnDone: View = binding.includedBinding.iconText
        btnDone.setOnClickListener {
            // ignore clicks that follow the previous one within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Example: clicks at 1000 and 1500 ms are 500 ms apart, so the second is dropped; a
            // click at 1900 ms is 900 ms after 1000 and runs; Checkable views are never throttled.
            if (currentTimeMillis - btnDone.lastClickTime > 800L || btnDone is Checkable) {
                btnDone.lastClickTime = currentTimeMillis
                try {
                    // When both a date and a date callback exist, the callback runs and the early
                    // return skips dismiss; otherwise control falls through to dismiss with no
                    // callback.
                    if (type == ScrollSelectDialogType.DATA_YMD) {
                        val date = selectedDate
                        val callback = onDateSelected
                        if (date != null && callback != null) {
                            callback.invoke(date)
                            return@setOnClickListener
                        }
                    } else if (type == ScrollSelectDialogType.LIST) {
                        val list = dataList
                        // A selection other than an empty string is looked up by equality, and the
                        // first matching index is reported; with no match nothing is reported but
                        // the dialog still closes.
                        if (list != null && (selectedValue as? String) != "") {
                            val index = list.indexOfFirst { it == selectedValue }
                            if (index != -1) {
                                onItemSelected?.invoke(list[index], index)
                            }
                        } else {
                            dataList?.get(0)
                            // Reports element 0 at position 0; a null or empty list throws here,
                            // the catch below logs it, and dismiss is skipped.
                            onItemSelected?.invoke(dataList?.get(0)!!, 0)
                        }
                    }
                    dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
        val tvConfirm: View = binding.includedBinding.subtitleText
        tvConfirm.setOnClickListener {
            // ignore clicks that follow the previous one within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvConfirm.lastClickTime > 800L || tvConfirm is Checkable) {
                tvConfirm.lastClickTime = currentTimeMillis
                try {
                    // Runs before dismiss, so an exception from onConfirm leaves the dialog shown.
                    onConfirm?.invoke()
                    dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

    }

    /**
     * Returns this so the setup calls can be chained.
     */
    fun setCancelOutside(cancelOutside: Boolean): CommonScrollSelectDialog {
        setCanceledOnTouchOutside(cancelOutside)
        return this
    }

    fun setTitle(title: String): CommonScrollSelectDialog {
        binding.includedBinding.titleText.text = title
        return this
    }

    private var type: ScrollSelectDialogType? = null
    private var dataList: List<Any>? = null
    var onItemSelected: ((item: Any, position: Int) -> Unit)? = null
    private var optionLayout: OptionWheelLayout? = null
    /**
     * Only the item is kept, and the wheel position is ignored; the done button later finds the
     * index again through indexOfFirst.
     */
    private fun updateSelectedValue(position: Int, value: Any) {
        this@CommonScrollSelectDialog.selectedValue = value
    }
    private var selectedValue: Any? = null

    /**
     * Seeds selectedValue with the default so that pressing done without scrolling reports it.
     * Each call adds one more wheel to the frame container and does not remove an earlier one.
     */
    fun showOptionList(
        defaultValue: Any,
        data: List<Any>
    ): CommonScrollSelectDialog {
        selectedValue = null
        dataList = null
        selectedValue = defaultValue
        dataList = data
        type = ScrollSelectDialogType.LIST
        optionLayout = OptionWheelLayout(context).apply {
            setData(data)
            setDefaultValue(defaultValue)
            setTextColor(context.getColor(R.color.darkDark40))
            setSelectedTextColor(context.getColor(R.color.primary_text_color_90))
            setTextAlign(0)
            setTextSize(context.resources.getDimension(R.dimen.sp_17).toFloat())
            setSelectedTextSize(context.resources.getDimension(R.dimen.sp_20).toFloat())
            setIndicatorColor(context.getColor(R.color.darkDark10))
            setIndicatorSize(1.dpToPxInt().toFloat())
            setItemSpace(16.dpToPxInt())
            setCurvedIndicatorSpace(4.dpToPxInt())
            setCurvedEnabled(true)
            setAtmosphericEnabled(true)

            setVisibleItemCount(7)
            // Each scroll overwrites selectedValue, so the last settled item is what done reports.
            setOnOptionSelectedListener { position, item ->
                updateSelectedValue(position, item)
            }
            setGravity(Gravity.CENTER)
            binding.frameContainer.addView(this)
        }

        return this
    }


    private var selectedDate: Date? = null
    private var dateLayout: DateWheelLayout? = null
    var onConfirm: (() -> Unit)? = null

    /**
     * Builds a date string from the wheel's year, month and day and parses it back into a Date,
     * replacing any earlier selection.
     */
    private fun updateSelectedDate(year: Int, month: Int, day: Int) {
        this@CommonScrollSelectDialog.selectedDate =
            DateUtils.parseDate(DateUtils.buildDateString(year, month, day))
    }

    var onDateSelected: ((date: Date) -> Unit)? = null

    /**
     * The default date seeds selectedDate, so done works without any scrolling; min, max and
     * default are split into year, month and day to set the wheel range.
     */
    fun showDateYmd(
        minDate: Date,
        maxDate: Date,
        defaultDate: Date
    ): CommonScrollSelectDialog {
        this.selectedDate = defaultDate
        type = ScrollSelectDialogType.DATA_YMD
        dateLayout = DateWheelLayout(context).apply {
            setRange(
                DateEntity.target(
                    DateUtils.getYear(minDate), DateUtils.getMonth(minDate), DateUtils.getDayOfMonth(minDate)
                ),
                DateEntity.target(
                    DateUtils.getYear(maxDate), DateUtils.getMonth(maxDate), DateUtils.getDayOfMonth(maxDate)

                ),
                /* default = */
                DateEntity.target(
                    DateUtils.getYear(defaultDate), DateUtils.getMonth(defaultDate),
                    DateUtils.getDayOfMonth(defaultDate)
                ),

                )
            setDateMode(0)
            setIndicatorColor(context.getColor(R.color.darkDark10))
            setIndicatorSize(1.dpToPxInt().toFloat())

            setTextColor(context.getColor(R.color.darkDark40))
            setSelectedTextColor(context.getColor(R.color.primary_text_color_90))
            setTextAlign(0)
            setAtmosphericEnabled(true)
            setIndicatorSize(1.dpToPxInt().toFloat())
            setItemSpace(16.dpToPxInt())
            setCurvedIndicatorSpace(4.dpToPxInt())
            setCurvedEnabled(true)
            setVisibleItemCount(7)
            setTextSize(context.resources.getDimension(R.dimen.sp_17).toFloat())
            setSelectedTextSize(context.resources.getDimension(R.dimen.sp_20).toFloat())
            // Every settled scroll replaces selectedDate, and that value is read when done is
            // clicked.
            setOnDateSelectedListener { year, month, day ->
                updateSelectedDate(year, month, day)
            }

            // Like showOptionList, this adds a new wheel on each call.
            binding.frameContainer.addView(this)
        }
        return this
    }

    /**
     * Chooses which branch the done button runs; it is null until one of the show methods is
     * called.
     */
    enum class ScrollSelectDialogType {
        DATA_YMD, LIST
    }
}
