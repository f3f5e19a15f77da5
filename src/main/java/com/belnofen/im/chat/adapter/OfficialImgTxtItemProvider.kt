/*
 * Shows an official image-and-text chat message and opens a full-screen preview of its picture
 * when tapped. convert hides the text view when the text is empty, sizes the image view from the
 * image's stored dimensions and loads a resized copy. It keeps the remote URL in the ImageView's
 * tag. The tag lets a recycled view skip reloading the same URL, and the click handler reads it to
 * pick the preview image. A failed load or a missing image leaves the tag empty, so the next bind
 * reloads and a tap shows a not-found toast.
 */
package com.belnofen.im.chat.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnofen.im.chat.content.CustomOfficialImageTextContent
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.utils.ScreenUtils as DensityUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ViewUtils
import com.norvarix.premlive.base.utils.glide.ImageLoadCallback
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.navigateForResult
import com.norvarix.premlive.base.utils.oss.S3ImageUrl
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.adapter.MessageItemBaseProvider
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.helper.ChatImageHelper
import com.norvarix.premlive.im.helper.ImageSizeInfo
import io.rong.imlib.model.MessageContent

/**
 * 官方图文消息展示 提供者
 */
class OfficialImgTxtItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {

    /**
     * Sending-direction layout; getReceiveLayoutId below supplies the received-message
     * counterpart.
     */
    override val layoutId: Int get() {
        return R.layout.im_message_item_official_img_txt_self
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_official_img_txt_other
    }

    override fun onContentViewClick(helper: BaseViewHolder, v: View, data: RCUiMessage, position: Int) {
        super.onContentViewClick(helper, v, data, position)
        //点击了图片消息
        val activity = BaseApplication.getInstance().topActivity
        // The keyboard is hidden and any focused EditText loses focus before the preview opens, so
        // the input does not keep focus behind it.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            UiUtils.hideKeyboard(activity)
            val view = activity.currentFocus
            if (view != null && view is EditText) {
                view.clearFocus()
            }
        }
        val message = data.rcMessage
        val icon = helper.getView<ImageView>(R.id.image)
        // Only convert sets this tag, to the remote URL, or to "" when there is no image or the
        // load failed; a null or non-String tag also becomes "".
        val url = icon.tag as? String ?: ""
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(StringUtils.getString(R.string.im_load_image_not_found_toast))
            return
        }
        val images = ArrayList<String>()
        // The preview always gets a one-element list, so the index passed below is always 0.
        images.add(url)
        "/preview/activity/image".navigateForResult(context as Activity,
            { resultCode: Int, data: Intent? ->
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK and a non-null Intent but no extras, onShowInChat still runs
                    // with 0; with a null Intent it is not called at all.
                    var lastShowMsgId = 0
                    if (data != null) {
                        val bundle = data.extras
                        if (bundle != null) {
                            lastShowMsgId = bundle.getInt("message_id")
                        }
                        getCallBack()?.onShowInChat(lastShowMsgId)
                    }
                }
            },
            ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, icon, "videoMedia").toBundle(),
            Pair("index", 0),
            Pair("images", images)
        )
    }

    override fun getViewType(): Int {
        return 1005
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val message = item.rcMessage
        val content: MessageContent = item.rcMessage.content
        // Unchecked cast: content of any other type throws ClassCastException here.
        val imgTxtContent = content as CustomOfficialImageTextContent
        // 文字
        val contentTv = helper.getView<TextView>(R.id.tv_content)
        // Both null and "" hide the text view; otherwise it is shown, which also undoes a GONE
        // left by an earlier recycled bind.
        if (imgTxtContent.content.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.text = imgTxtContent.content
            contentTv.visibility = View.VISIBLE
        }

        // 图片
        val icon = helper.getView<ImageView>(R.id.image)
        val imgInfo = imgTxtContent.img
        // With no image or URL the view drops the previous message's picture and tag, so a tap
        // reports the image as missing.
        val url = imgInfo?.remoteUrl ?: ""
        if (imgInfo == null || TextUtils.isEmpty(url)) {
            icon.tag = ""
            icon.setImageDrawable(null)
            return
        }
        // The same URL is already bound or loading in this view, so the size and drawable are left
        // as they are.
        if (icon.tag == url) {
            return
        }
        icon.tag = url
        icon.setImageDrawable(null)
        // Missing dimensions fall back to OfficialImage's defaults of 172 by 172.
        val info = ChatImageHelper.getSizeFromDimensions(imgInfo.width, imgInfo.height)
        changeView(icon, info)
        // Requests a server-resized copy whose width and height are the view size converted from
        // dp to px, so the download matches the displayed size.
        val compressUrl = S3ImageUrl.buildResizedUrl(url, info.viewWidth.toInt().dpToPxInt(), info.viewHeight.toInt().dpToPxInt(), 80)
        ImageUtils.loadWithCallback(
            icon,
            compressUrl,
            0,
            true,
            R.drawable.base_default_placeholder_gray,
            R.drawable.base_default_placeholder_gray,
            object : ImageLoadCallback<Drawable?> {
                override fun onProgress(progress: Int) {

                }

                // Clearing the tag makes the next convert retry the load and makes a tap report
                // the image as missing.
                override fun onFail() {
                    icon.tag = ""
                }

                override fun loadImage(view: ImageView?, model: Any, resource: Drawable?) {
                }

            }
        )
    }

    /**
     * Applies the computed scale type and resizes the view, converting the dp sizes to pixels.
     */
    private fun changeView(icon: ImageView, info: ImageSizeInfo) {
        icon.scaleType = info.scaleType
        ViewUtils.setViewSize(
            icon,
            DensityUtils.dp2px(info.viewWidth),
            DensityUtils.dp2px(info.viewHeight)
        )
    }


}
