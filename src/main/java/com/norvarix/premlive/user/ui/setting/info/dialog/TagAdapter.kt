/*
 * Shows each tag option as a row whose text view is coloured by whether the tag is selected. The
 * two-argument convert puts the bean on the row's data binding and then runs the payload overload,
 * which alone sets the rounded background and text colour. A full bind and a payload-only refresh
 * therefore end with the same colours.
 */
package com.norvarix.premlive.user.ui.setting.info.dialog

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.binding.BindingAdapters
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.utils.ktx.getColor
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.bean.SelectTagOptionBean
import databinding.SelectTagItemBinding

class TagAdapter : BaseQuickAdapter<SelectTagOptionBean, BaseDataBindingHolder<ViewDataBinding>>(
    R.layout.user_item_user_tag
) {
    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: SelectTagOptionBean
    ) {
        (holder.dataBinding as? SelectTagItemBinding)?.apply {
            setSelectTagOption(item)
        }
        // A tag that starts selected gets its selected colours on the first bind too.
        convert(holder, item, emptyList())
    }

    /**
     * The full bind calls this with an empty payload list, and the base adapter can call it with
     * payloads for a partial refresh. The payload contents are never read: only item.isSelect
     * picks the background and text colours.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: SelectTagOptionBean,
        payloads: List<Any>
    ) {
        (holder.getView<View>(R.id.textView) as? TextView)?.apply {
            BindingAdapters.setStateBackground(this,
                context.getColor(
                    if (item.isSelect) R.color.primary10 else R.color.primary_text_color_5
                ),
                corner = 30
            )
            setTextColor(
                context.getColor(
                    if (item.isSelect) R.color.primary600 else R.color.primary_text_color_60
                )
            )
        }
    }
}
