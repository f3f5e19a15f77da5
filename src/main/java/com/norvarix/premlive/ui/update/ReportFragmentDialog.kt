/*
 * Shows a full-screen dialog for reporting the user in mLogin. It loads report options from the
 * API into a two-column list, preselects the first option, counts the typed text and posts a
 * BizReportRequest on submit. The submit button is enabled only when the text is non-empty and a
 * type is selected, and it is re-evaluated after each selection and each text change. Selection
 * state lives in ReportAdapter's selectedPosition and in each item's isSelect flag. A successful
 * submit shows a toast and dismisses; failures toast the error's message and code and keep the
 * dialog open.
 */
package com.norvarix.premlive.ui.update

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.ViewDataBinding
import databinding.AppItemReportBinding
import app.binding2.LoginBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.ReportItemInfo
import com.norvarix.premlive.base.data.request.BizReportRequest
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.ui.dialog.BaseBindingDialog
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import app.net.ResponseObserver
import decoration.GridSpacingItemDecoration
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import click.singleClick

/**
 * 举报内容
 */
class ReportFragmentDialog(private var mLogin: String?) : BaseBindingDialog<LoginBinding>() {
    /**
     * Lazy, so one instance is created on first use in initViews and shared by loading, submitting
     * and the button check.
     */
    private val mAdapter: ReportAdapter by lazy { ReportAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.app_fragment_dialog_report
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override val isFullScreen: Boolean
        get() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // layoutInDisplayCutoutMode exists only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (dialog?.window)?.apply {
                attributes?.apply {
                    // Short-edges mode lets the window draw into the cutout area; reassigning
                    // attributes afterwards makes the window apply the change.
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }?.run {
                    attributes = this
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViews() {
        setDimAmount(1.0f)
        binding.run {
            (layoutLogin.layoutParams as LinearLayoutCompat.LayoutParams).apply {
                // The top margin equals the status bar height, so the header sits below the status
                // bar while the full-screen window extends under it.
                topMargin = ScreenUtils2.getStatusBarHeight(requireContext())
            }.run {
                layoutLogin.layoutParams = this
            }
            listItems.animation = null
            listItems.adapter = mAdapter
            // Two columns with 8dp spacing horizontally and vertically, converted to pixels.
            listItems.addItemDecoration(GridSpacingItemDecoration(2, 8.dpToPxInt(), 8.dpToPxInt()))
            // Text changes go through ReportTextWatcher, which holds this dialog.
            editInput.addTextChangedListener(ReportTextWatcher(this@ReportFragmentDialog))
            mAdapter.setOnItemClickListener { _, _, position ->
                mAdapter.selectItem(position)
                // A new selection can change whether submit is allowed.
                updateSubmitButton()
            }
            closeButton.singleClick {
                dismissAllowingStateLoss()
            }
            btnLogin.singleClick {
                postReport()
            }
        }
        // Runs after the adapter is attached, so onNext can fill the list directly.
        loadReportItems()
    }

    private fun loadReportItems() {
        RxUtils.subscribeWithLifecycleCallback(AppEventBus.getApi().getReportOptionList(), this, object : ResponseObserver<ResponseList<ReportItemInfo>> {
            override fun onNext(result: ResponseList<ReportItemInfo>?) {
                // For null or empty data, itemCount is 0, nothing is preselected and submit stays
                // disabled.
                mAdapter.setNewInstance(result?.data)
                if (mAdapter.itemCount > 0) {
                    // Preselecting the first option means only text is then needed to enable
                    // submit.
                    mAdapter.selectItem(0)
                }
            }

            override fun onFailure(error: Response<*>?) {
                ToastUtils.showToastWithDuration(error?.messageAndCode)
            }
        })
    }

    private fun postReport() {
        // Carries the reported login, the selected type (null when nothing is selected) and the
        // typed text.
        val info = BizReportRequest(mLogin, mAdapter.getSelectedType(), binding.editInput.text.toString())
        RxUtils.subscribeWithLifecycle(this, AppEventBus.getApi().reportUser(info), this, object : ResponseObserver<Response<Any>> {
            override fun onNext(result: Response<Any>?) {
                ToastUtils.showToastWithDuration(StringUtils.getString(R.string.base_report_tips))
                // Dismisses only on success; on failure the dialog stays open with the text
                // intact.
                dismissAllowingStateLoss()
            }

            override fun onFailure(error: Response<*>?) {
                ToastUtils.showToastWithDuration(error?.messageAndCode)
            }
        })
    }

    companion object {
        /** Each edit of the report text, as ReportTextWatcher hands it on. */
        @JvmStatic
        fun onInputChanged(dialog: ReportFragmentDialog, editable: Editable?) = dialog.binding.run {
            // A null editable counts as 0; for example, 37 characters show "37/200".
            val size = editable?.length ?: 0
            tvSubtitle.text = "${size}/200"
            dialog.updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        // Requires both conditions; for example, a chosen type with empty text leaves the button
        // disabled.
        val enable = !TextUtils.isEmpty(binding.editInput.text) && !mAdapter.getSelectedType().isNullOrEmpty()
        binding.btnLogin.animateEnabled(enable)
    }

    private class ReportAdapter : BaseQuickAdapter<ReportItemInfo, BaseDataBindingHolder<ViewDataBinding>>(R.layout.app_item_report) {
        /**
         * -1 means no selection, in which case getSelectedType returns null.
         */
        private var selectedPosition = -1

        fun getSelectedType(): String? {
            return if (selectedPosition > -1) {
                getItem(selectedPosition).type
            } else null
        }

        fun selectItem(position: Int) {
            // Tapping the already-selected item does nothing, so it sends no redundant
            // notifications.
            if (position == selectedPosition) return
            // Clears the previous flag so that at most one item has isSelect set.
            if (selectedPosition > -1) {
                getItem(selectedPosition).isSelect = false
                notifyItemChanged(selectedPosition)
            }
            getItem(position).isSelect = true
            notifyItemChanged(position)
            selectedPosition = position
        }

        override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: ReportItemInfo) {
            val binding = holder.dataBinding as AppItemReportBinding
            binding.tvName.text = item.name
            // Drives tvName's selected state, which the layout can use for selected styling.
            binding.tvName.isSelected = item.isSelect
        }
    }

}
