/*
 * Gives a banner adapter for DraggableImageInfo pages that inflates preview_item_faker for every
 * view type and binds nothing into it.
 */
package com.norvarix.premlive.preview.extension.view

import com.norvarix.premlive.preview.R
import com.norvarix.premlive.preview.extension.entities.DraggableImageInfo
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * @desc: 这是一个假的预览图片适配器
 */
class PreviewFakerAdapter : BaseBannerAdapter<DraggableImageInfo>() {


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.preview_item_faker
    }

    /**
     * Empty on purpose in effect: every page shows only the layout's static content, whatever the
     * data or position.
     */
    override fun bindData(
        holder: BaseViewHolder<DraggableImageInfo?>?,
        data: DraggableImageInfo?,
        position: Int,
        pageSize: Int
    ) {

    }

}
