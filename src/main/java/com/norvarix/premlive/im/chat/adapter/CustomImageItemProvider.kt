/*
 * Renders image bubbles from CustomImageContent and opens a full-screen preview when one is
 * tapped. convert shows the optional quote, picks the local file if it exists on disk or else the
 * remote URL, stores that source in the ImageView tag, sizes the view from the stored width and
 * height, and loads the image, asking S3ImageUrl for a resized copy only for remote images.
 * Binding and clicking share the tag: convert skips reloading when the tag already equals the
 * source, a failed load resets it to empty, and a click with an empty tag shows a toast instead of
 * the preview. A click collects the image paths from the adapter's data to find the start index,
 * then navigates for a result that can ask the chat to show a message.
 */
package com.norvarix.premlive.im.chat.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.support.user.UserController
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
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.CustomImageContent
import com.norvarix.premlive.im.helper.ChatImageHelper
import com.norvarix.premlive.im.helper.ImageSizeInfo
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import logging.FileUtils

class CustomImageItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {

    override fun getViewType(): Int = 11

    override val layoutId: Int
        get() = R.layout.im_message_item_custom_image_self

    override fun getReceiveLayoutId(): Int = R.layout.im_message_item_custom_image_other

    /**
     * Only a MessageMultiAdapter yields paths, gathered from its data by
     * ChatImageHelper.collectMediaInfo; any other adapter gives an empty list.
     */
    private fun getAllImagePath(): ArrayList<String> {
        var imageList: ArrayList<String> = arrayListOf()
        when (val adapter = getAdapter()) {
            is MessageMultiAdapter -> imageList = ChatImageHelper.collectMediaInfo(adapter.data)
            else -> {

            }
        }
        return imageList
    }

    /**
     * 点击图片
     */
    override fun onContentViewClick(
        helper: BaseViewHolder,
        view: View,
        data: RCUiMessage,
        position: Int
    ) {
        super.onContentViewClick(helper, view, data, position)
        val activity = BaseApplication.getInstance().topActivity
        // Closes the soft keyboard and drops focus from an EditText before the preview screen is
        // opened.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            UiUtils.hideKeyboard(activity)
            val focusedView = activity.currentFocus
            if (focusedView is EditText) {
                focusedView.clearFocus()
            }
        }
        val messageId = data.rcMessage
        val imageView = helper.getView<ImageView>(R.id.image)
        val mask = helper.getView<View>(R.id.masked)
        // convert sets the tag to the loaded source, or to an empty string when there is no source
        // or the load failed; an empty tag ends the click with the not-found toast.
        val imagePath = imageView.tag as String
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(StringUtils.getString(R.string.im_load_image_not_found_toast))
            return
        }
        // The second argument is the other party from the sender's view: the message's targetId
        // when the logged-in user sent it, otherwise the logged-in user's id.
        IMStatisticalUtils.textChatClickMessage(
            data.rcMessage.senderUserId,
            if (data.rcMessage.senderUserId == UserController.getLogin()) {
                data.rcMessage.targetId
            } else {
                UserController.getLogin()
            },
            imagePath
        )
        val path = getAllImagePath()
        var startIndex = 0
        // The loop keeps the last match, so with a path listed twice the later index wins; with no
        // match the preview starts at index 0.
        path.forEachIndexed { index, image ->
            if (imagePath == image) {
                startIndex = index
            }
        }
        val context = context as Activity
        // The mask view is the shared element of the scene transition, registered under the name
        // "videoMedia".
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, mask, "videoMedia")
        "/preview/activity/image".navigateForResult(
            context,
            { resultCode, data ->

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // On RESULT_OK the preview may return a message_id extra; missing extras give
                    // 0, which is still passed on to onShowInChat.
                    val messageId = data.extras?.getInt("message_id") ?: 0
                    getCallBack()?.onShowInChat(messageId)
                }
            },
            options.toBundle(),
            "index" to startIndex,
            "images" to path,
        )
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val user = item.rcMessage
        val message = user.content as CustomImageContent
        val tvQuote=helper.getView<TextView>(R.id.tvQuote)
        // The quote line is shown only when there is attached text; otherwise it is cleared and
        // set to GONE so a recycled holder does not keep an earlier quote.
        val attachContent= message.getAttachContentByType()
        if(attachContent.isNotEmpty()){
            tvQuote.text=attachContent
            tvQuote.visibility=View.VISIBLE
        }else{
            tvQuote.text=""
            tvQuote.visibility=View.GONE
        }
        val localPath: Uri? = message.localPath
        val path: String? = localPath?.path
        val remoteUrl: String = message.remoteUrl ?: ""
        // The local file wins only while it still exists; for example, a sent image whose local
        // copy has been deleted falls back to remoteUrl.
        val isLocalFile = FileUtils.fileExists(path)
        val img = if (isLocalFile) path else remoteUrl
        if (img.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.image).tag = ""
            return
        }
        val imageView = helper.getView<ImageView>(R.id.image)
        // When the view is already bound to this source, returning here avoids clearing and
        // reloading the same image on every rebind.
        if (imageView.tag == img) {
            return
        }
        imageView.tag = img
        // Clearing the drawable first keeps a recycled view from showing the previous message's
        // picture while the new one loads.
        imageView.setImageDrawable(null)
        // ChatImageHelper derives the view's dp size and scale type from the message's width and
        // height; changeView applies them, converting dp to px.
        val size = ChatImageHelper.getSizeFromDimensions(message.width, message.height)
        changeView(imageView, size)

        val url = if (isLocalFile) img else remoteUrl
        val fadeTransition = true
        val imageWidthPx = size.viewWidth
        val imageHeightPx = size.viewHeight
        // For remote images buildResizedUrl receives the view's dp size converted to px, plus 80
        // as its last argument; local files load unchanged.
        val finalUrl = when {
            // 仅对远程图片进行缩放
            !isLocalFile -> S3ImageUrl.buildResizedUrl(
                url,
                imageWidthPx.toInt().dpToPxInt(),
                imageHeightPx.toInt().dpToPxInt(),
                80
            )

            else -> url
        }
        ImageUtils.loadWithCallback(
            imageView,
            finalUrl,
            0,
            fadeTransition,
            R.drawable.base_default_placeholder_gray,
            R.drawable.base_default_placeholder_gray,
            object : ImageLoadCallback<Drawable> {
                override fun loadImage(view: ImageView?, model: Any, data: Drawable?) {

                }

                // Resetting the tag lets the next convert retry the load, and makes a tap show the
                // not-found toast instead of opening the preview.
                override fun onFail() {
                    imageView.tag = ""
                }

                override fun onProgress(progress: Int) {
                }
            }
        )


    }

    private fun changeView(view: ImageView, imageSize: ImageSizeInfo) {
        view.scaleType = imageSize.scaleType
        ViewUtils.setViewSize(
            view,
            DensityUtils.dp2px(imageSize.viewWidth),
            DensityUtils.dp2px(imageSize.viewHeight)
        )
    }
}
