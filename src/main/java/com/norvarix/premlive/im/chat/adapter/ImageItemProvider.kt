/*
 * Shows image chat messages and opens a full-screen preview when one is tapped. convert picks the
 * local file if it exists, otherwise the remote URI. It stores that path in the ImageView tag,
 * sizes the view through ChatImageHelper, and loads a resized remote URL. The tag is the state
 * shared between the methods: convert sets it, a failed load resets it to empty, and
 * onContentViewClick reads it. So a tap before a path is set or after a failure only shows a
 * not-found toast. The preview receives every image path collected from the adapter data plus the
 * tapped index. A result carrying message_id is passed to the callback's onShowInChat.
 */
package com.norvarix.premlive.im.chat.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView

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
import com.norvarix.premlive.im.chat.content.ChatImageMessageContent
import com.norvarix.premlive.im.helper.ChatImageHelper
import com.norvarix.premlive.im.helper.ImageSizeInfo
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import logging.FileUtils

class ImageItemProvider(direction: RCUiMessage.MessageDirection) :
    MessageItemBaseProvider(direction) {

    override fun getViewType(): Int {
        return 2
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_image
    }

    override val layoutId: Int get() {
        return R.layout.im_message_item_image
    }

    override fun onContentViewClick(
        helper: BaseViewHolder, view: View,
        data: RCUiMessage, position: Int
    ) {
        super.onContentViewClick(helper, view, data, position)
        var activity = BaseApplication.getInstance().getTopActivity()
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            UiUtils.hideKeyboard(activity)
            val focusView = activity.currentFocus
            if (null != focusView && focusView is EditText) {
                focusView.clearFocus()
            }
        }
        val message = data.rcMessage
        val view = helper.getView<ImageView>(R.id.image)
        val mask = helper.getView<View>(R.id.masked)
        // The path comes from the tag set in convert, not from the message content, so it matches
        // the entries gathered by getAllImagePath.
        val path = view.tag as? String ?: ""
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(StringUtils.getString(R.string.im_load_image_not_found_toast))
            return
        }
        // The second argument is the other party: the target id when the current user sent the
        // image, otherwise the current user's id.
        IMStatisticalUtils.textChatClickMessage(
            message.senderUserId,
            if (data.rcMessage.senderUserId == UserController.getLogin()) data.rcMessage.targetId
            else UserController.getLogin(),
            path
        )
        // 收集所有的图片
        val pathList = getAllImagePath()
        // The index stays 0 when the path is not found, and if the path appears more than once the
        // last match wins.
        var index = 0
        pathList.forEachIndexed { i, itemPath ->
            if (path == itemPath) {
                index = i
            }
        }
        "/preview/activity/image".navigateForResult(
            context as Activity,
            { resultCode, data ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing extra gives 0.
                    var msgId = data.extras?.getInt("message_id") ?: 0
                    getCallBack()?.onShowInChat(msgId)
                }
            },
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity, mask, "videoMedia"
            ).toBundle(), "index" to index, "images" to pathList
        )
    }

    override fun convert(
        helper: BaseViewHolder, item: RCUiMessage
    ) {
        super.convert(helper, item)
        var message = item.rcMessage
        // This is a hard cast, so content of any other type throws here, because this method has
        // no catch.
        val content = item.rcMessage.content as ChatImageMessageContent
        var local = content.localPath?.path
        var remote = content.remoteUri?.toString() ?: ""
        // Example: a cached file that still exists is used as is, while a deleted one falls back
        // to the remote URI string.
        val isLocal = FileUtils.fileExists(local)
        local = if (isLocal) local else remote
        // With neither a file nor a URI, the method returns before the tag or drawable is touched.
        if (TextUtils.isEmpty(local)) return
        var mImageView = helper.getView<ImageView>(R.id.image)
        // 有相同的图 忽略
        if (mImageView.tag == local) return
        // The tag is set before loading so that both the duplicate check and the click handler see
        // the path at once.
        mImageView.tag = local
        // Clearing the drawable stops a recycled holder from showing the previous image while the
        // new one loads.
        mImageView.setImageDrawable(null)
        val size = ChatImageHelper.getImageSize(item)
        changeView(mImageView, size)
        // Remote images are requested at the view's pixel size. For example, a viewWidth of 120 dp
        // at density 2 asks for 240 px. Local files are loaded unchanged.
        remote = if (!isLocal) S3ImageUrl.buildResizedUrl(
            remote, size.viewWidth.toInt().dpToPxInt(), size.viewHeight.toInt().dpToPxInt(), 80
        ) else local!!
        ImageUtils.loadWithCallback(mImageView, remote, 0, true, R.drawable.base_default_placeholder_gray,
            R.drawable.base_default_placeholder_gray, object :
                ImageLoadCallback<Drawable> {
                override fun loadImage(view: ImageView?, url: Any, res: Drawable?) {

                }

                override fun onProgress(progress: Int) {

                }

                // Resetting the tag lets the next convert retry the load instead of hitting the
                // duplicate check, and makes a tap show the not-found toast.
                override fun onFail() {
                    mImageView.tag = ""
                }

            })
    }

    /**
     * The scale type and the dp sizes both come from the same ImageSizeInfo used to build the
     * resized URL.
     */
    private fun changeView(view: ImageView, size: ImageSizeInfo) {
        view.scaleType = size.scaleType
        ViewUtils.setViewSize(view, DensityUtils.dp2px(size.viewWidth), DensityUtils.dp2px(size.viewHeight))
    }

    /**
     * Returns an empty list when the adapter is missing or not a MessageMultiAdapter, so the
     * preview then opens with no images and index 0.
     */
    private fun getAllImagePath(): ArrayList<String> {
        val pathList = ArrayList<String>()
        if (getAdapter() != null && getAdapter() is MessageMultiAdapter) {
            return ChatImageHelper.collectMediaInfo((getAdapter() as MessageMultiAdapter).data)
        }
        return pathList
    }

}
