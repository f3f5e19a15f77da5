/*
 * Shows a bottom sheet that lists regions from AssetsHelper, filters them through the search box,
 * and hands the tapped RegionCode to selectListener before closing. The dialog passes itself to
 * CountryAdapter as its ItemBinder and ItemViewTypeProvider, so row layouts and row binding live
 * here. Dragging the title bar moves contentLayout down with the finger. On release the sheet
 * either dismisses or snaps back. The back icon, a long enough swipe and a row tap all end in the
 * overridden dismiss, which runs its cleanup calls first.
 */
package com.norvarix.premlive.ui.login

import android.annotation.SuppressLint
import android.text.Editable
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import com.norvarix.premlive.base.utils.ScreenUtils as DensityUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.UiUtils
import binder.ItemBinder
import binder.ItemViewTypeProvider
import app.binding2.AppDialogSelectCountryBinding
import app.binding2.AppItemSelectCodeBinding
import app.binding2.AppItemSelectCodeTitleBinding
import decoration.SpaceItemDecoration
import region.CountryAdapter
import com.norvarix.premlive.base.utils.ScreenUtils
import app.stats.EventTracker
import com.norvarix.premlive.base.utils.ScreenUtils as DimensionUtils
import com.norvarix.premlive.base.utils.ktx.setViewCorners

/**
 * 选择国家
 */
class SelectCountryDialog(baseActivity: BaseActivity,
                          selectListener: ((RegionCode) -> Unit)?) 
    : BottomDialog(baseActivity), ItemBinder<RegionCode>, ItemViewTypeProvider {

    private val binding by lazy {
        DataBindingUtil.inflate<AppDialogSelectCountryBinding>(
            layoutInflater,
            R.layout.app_dialog_select_country,
            null,
            false
        )
    }
    /**
     * Created in setupViews; loadCountries and forwardTextChanged both use it, so setupViews must
     * run before either.
     */
    private lateinit var adapter: CountryAdapter
    /**
     * Assigned from the constructor argument in init; when it is null, tapping a row only closes
     * the dialog.
     */
    private var selectListener: ((RegionCode) -> Unit)?

    private val dp4Px by lazy { DimensionUtils.dp2px(activity, 4.0) }

    // 触摸事件相关变量
    private var lastTouchY: Int = 0
    /**
     * Raw screen Y where the drag began; it is compared with touchUpY to decide on dismissal,
     * while lastTouchY tracks the delta between moves.
     */
    private var touchDownY = 0f
    private var touchUpY = 0f
    /**
     * Measured in raw screen pixels, not dp, because it is compared with a difference of rawY
     * values.
     */
    private val dismissThreshold = 100 // 滑动距离阈值，超过此值则关闭弹窗

    companion object {
        /** Each edit of the search box, as SelectCountryTextWatcher hands it on. */
        @JvmStatic
        fun forwardTextChanged(dialog: SelectCountryDialog, editable: Editable?) {
            // A null Editable becomes an empty query, so the filter never receives null.
            dialog.adapter.filter(editable?.toString().orEmpty())
        }
    }

    /**
     * Order matters: the content view is set, the listener is stored, then setupViews creates the
     * adapter that loadCountries fills.
     */
    init {
        setContentView(binding.root)
        this.selectListener = selectListener
        setupViews()
        loadCountries()
    }

    private fun loadCountries() {
        AssetsHelper.instance.fetchRegionList {
            submitCountries(it)
        }
    }

    private fun submitCountries(data: List<RegionCode>) {
        adapter.setCountries(data)
    }

    private fun setupViews() {
        // Starts with an empty list; the dialog passes itself as the ItemBinder and
        // ItemViewTypeProvider.
        adapter = CountryAdapter(this, arrayListOf())

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.adapter = adapter
        val spaceItemDecoration = SpaceItemDecoration(DensityUtils.dp2px(1.5f))
        binding.recyclerList.addItemDecoration(spaceItemDecoration)

        binding.inputEdit.addTextChangedListener(SelectCountryTextWatcher(this))

        // Clearing the text counts as an ordinary edit, so it reaches the search watcher and the
        // list is filtered again with an empty query.
        binding.emptyContainer.setOnClickListener {
            binding.inputEdit.setText("")
        }

        binding.backIcon.setOnClickListener {
            // Only when UiUtils.canClick() allows it, the keyboard is hidden before dismiss so it
            // does not outlive the dialog.
            if (UiUtils.canClick()) {
                KeyboardUtils.hideSoftInput(binding.inputEdit)
                dismiss()
            }
        }

        setupTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // 确保这个View能接收触摸事件
        binding.titleView.isClickable = true

        // Returning false leaves the event to the title view's own handling. Because the view is
        // clickable, it takes the gesture, so MOVE and UP events keep arriving here.
        binding.titleView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录触摸开始位置
                    touchDownY = event.rawY
                    // rawY is relative to the screen, so the deltas stay correct even though the
                    // title moves with the translated sheet.
                    lastTouchY = touchDownY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离并移动View
                    val currentY = event.rawY.toInt()
                    // This is the change since the last event: a drag from 500 to 520 and then to
                    // 510 gives dy 20 and then -10, leaving translationY at 10. The value never
                    // goes below 0.
                    val dy = currentY - lastTouchY

                    // 移动contentView
                    translateSheet(dy)

                    // 更新lastTouchY
                    lastTouchY = currentY
                }
                // CANCEL is handled like UP, so an interrupted drag still closes the dialog or
                // snaps back.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchUpY = event.rawY

                    // 判断是否需要关闭弹窗
                    val moveDistance = touchUpY - touchDownY
                    // Only the net downward distance counts. Releasing at 650 after pressing at
                    // 500 gives 150 > 100 and dismisses; releasing at 560 gives 60 and snaps back.
                    if (moveDistance > dismissThreshold) {
                        dismiss()
                    } else {
                        // 恢复原位
                        resetSheetTranslation()
                    }
                }
            }
            // 不消费事件
            false
        }
    }

    /**
     * 移动View
     */
    private fun translateSheet(dy: Int) {
        val newTranslationY = binding.contentLayout.translationY + dy
        // 限制只能向下移动，不能向上移动超过原位置
        binding.contentLayout.translationY =
            if (newTranslationY >= 0) newTranslationY.toFloat() else 0f
    }

    /**
     * 恢复View原位
     */
    private fun resetSheetTranslation() {
        binding.contentLayout.translationY = 0f
    }

    /**
     * Every exit passes through here, so AssetsHelper.dispose and inputEdit.release run before
     * super.dismiss.
     */
    override fun dismiss() {
        AssetsHelper.instance.dispose()
        binding.inputEdit.release()
        super.dismiss()
    }

    /**
     * The row type is read from the RegionCode at that position in the adapter's data;
     * createBinding switches on it.
     */
    override fun getItemViewType(pos: Int): Int = adapter.data[pos].type

    override fun onStart() {
        super.onStart()
        //设置dialog的宽高
        val dw = window;
        dw?.let {
            val lp = it.attributes;
            // The window attributes are read, edited and assigned back so the changes take effect;
            // dimAmount is copied from the dialog.
            lp.dimAmount = this.dimAmount
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 80% of the screen width, e.g. 864 px on a screen 1080 px wide. The
            // width fills the screen and the sheet sits at the bottom.
            lp.height = (0.8 * ScreenUtils.getScreenWidth(context)).toInt()
            lp.gravity = Gravity.BOTTOM;
            it.attributes = lp;
        }
    }

    override fun createBinding(parent: ViewGroup?, type: Int): ViewDataBinding {
        // TYPE_TITLE rows get the title layout; any other type gets the selectable region row. The
        // parent is not used when inflating.
        if (type == RegionCode.TYPE_TITLE) {
            return DataBindingUtil.inflate<AppItemSelectCodeTitleBinding>(
                layoutInflater,
                R.layout.app_item_select_code_title,
                null,
                false
            )
        } else {
            return DataBindingUtil.inflate<AppItemSelectCodeBinding>(
                layoutInflater,
                R.layout.app_item_select_code,
                null,
                false
            )
        }
    }

    override fun bindItem(item: RegionCode, binding: ViewDataBinding, pos: Int) {
        // Title rows only bind the RegionCode and take no click. Region rows also load the flag,
        // round its corners and close the dialog when tapped.
        if (binding is AppItemSelectCodeTitleBinding) {
            binding.setRegionCode(item)
        } else if (binding is AppItemSelectCodeBinding) {
            ImageUtils.loadImage(binding.flagImage, item.imgFileUrl)
            binding.flagImage.setViewCorners(dp4Px)
            binding.setRegion(item)
            // A new listener is set on each bind and captures this item, so a recycled row reports
            // its current region. The tap is logged, the listener is called if one is set, then
            // the dialog is dismissed.
            binding.root.setOnClickListener {
                EventTracker.logEventName("login_select_state_done")
                selectListener?.invoke(item)
                dismiss()
            }
        }
    }
}
