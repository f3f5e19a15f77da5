/*
 * Preloads chat image URLs one at a time and works out how large chat images are shown. Enqueuing
 * adds a non-empty URL that is not already pending. A preload starts only while currentUrl is
 * empty. Every success or failure goes through reset, which clears the slot and pulls the next
 * URL, so the queue drains in arrival order. The sizing methods turn raw dimensions into an
 * ImageSizeInfo through computeDisplaySize and use 172 when dimensions are missing or unreadable.
 */
package com.norvarix.premlive.im.helper

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.glide.ImageLoadCallback
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.ChatImageMessageContent
import com.norvarix.premlive.im.chat.content.CustomImageContent
import logging.AppContextHolder
import logging.FileUtils
import logging.LogUtils
import util.MathUtils
import java.util.concurrent.CopyOnWriteArrayList

object ChatImageHelper {
    @JvmField val instance = this
    /**
     * Non-empty while a preload is running; it acts as the lock that keeps loads serial.
     */
    private var currentUrl: String = ""
    /**
     * Copy-on-write list, so callers can add URLs while the head is being removed.
     */
    private val pendingUrls = CopyOnWriteArrayList<String>()

    /**
     * Called from both preload callbacks; without it currentUrl would stay set and the queue would
     * stall after the first image.
     */
    private fun reset() {
        currentUrl = ""
        loadNextUrl()
    }

    private fun enqueue(url: String) {
        // Skips the URL that is loading now and drops duplicates already waiting, so each URL is
        // preloaded at most once per stay in the queue.
        if (url.isEmpty() || url == currentUrl) return
        if (!pendingUrls.contains(url)) {
            pendingUrls.add(url)
            loadNextUrl()
        }
    }

    private fun loadNextUrl() {
        // A load is already running; its callback will call back here through reset.
        if (currentUrl.isNotEmpty()) return

        if (pendingUrls.isNotEmpty()) {
            // 取出队首地址
            val nextUrl = pendingUrls.removeAt(0)
            if (nextUrl == currentUrl) return
            currentUrl = nextUrl
            ImageUtils.preload(
                AppContextHolder.getContext(),
                currentUrl,
                0,
                true,
                object : ImageLoadCallback<Drawable> {
                    override fun onFail() {
                        reset()
                    }

                    override fun loadImage(
                        iv: ImageView?,
                        url: Any?,
                        res: Drawable?
                    ) {
                        reset()
                    }

                    // Progress is ignored; only the end of a load moves the queue on.
                    override fun onProgress(progress: Int) {
                    }

                }
            )
        }
    }

    /**
     * @param width  原始图片的宽
     * @param height 原始图片的高
     *  根据高宽比 wh = height / width 计算实际展示的图片大小，规则如下：
     *
     * if (wh <= 9/16)
     * CENTER_CROP，展示宽 = 172，展示高 = 172 * wh
     * else if (9/16 < wh <= 16/9)
     * CENTER_CROP，展示宽 = 114，展示高 = 114 * wh
     * else if (16/9 < wh <= 3)
     * CENTER_CROP，展示宽 = 86，展示高 = 86 * wh
     * else if (3 < wh)
     * FIT_CENTER，展示宽 = 56，展示高 = 56 * wh
     *
     * 宽或高为 0 时展示宽高都为 0。
     * 另外用原始宽高和两倍展示宽高通过 MathUtils.limit 计算出限制宽高。
     */
    fun computeDisplaySize(width: Float, height: Float): ImageSizeInfo {
        var scaleType = ImageView.ScaleType.CENTER_CROP

        var uiWidth = 0f
        var uiHeight = 0f

        // A zero side leaves both display sizes at 0, and the limits are then computed against 0.
        if (width != 0f && height != 0f) {
            val wh = height / width
            val ratio = wh.toDouble()
            when {
                // Example: 1000 wide and 500 high gives wh 0.5, which is at most 0.5625, so the
                // image shows at 172 by 86.
                ratio <= 9 / 16.0 -> { // wh <= 9 / 16
                    uiWidth = 172f
                    uiHeight = uiWidth * wh
                }

                ratio <= 16 / 9.0 -> { // 9 / 16 < wh <= 16 / 9
                    uiWidth = 114f
                    uiHeight = uiWidth * wh
                }

                // Example: 172 wide and 344 high gives wh 2, so the image shows at 86 by 172.
                ratio <= 3.0 -> { // 16 / 9 < wh <= 3
                    uiWidth = 86f
                    uiHeight = uiWidth * wh
                }

                else -> { // 3 < wh
                    // Very tall images, for example 300 by 1200 with wh 4, are shown at 56 by 224
                    // and fitted whole rather than cropped.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    uiWidth = 56f
                    uiHeight = uiWidth * wh
                }
            }
        }

        // The original size and twice the display size go into MathUtils.limit, giving the limit
        // width and height.
        val limitWidth = MathUtils.limit(width, uiWidth * 2)
        val limitHeight = MathUtils.limit(height, uiHeight * 2)

        return ImageSizeInfo(uiWidth, uiHeight, limitWidth, limitHeight, scaleType)
    }

    /**
     * uiType == IMAGE 直接加载
     */

    fun enqueueImageMessages(messageList: List<RCUiMessage>) {
        messageList.forEach {
            // Only type 2 messages are queued; other types are passed over.
            if (it.type == 2) {
                enqueueRemoteUri(it)
            }
        }
    }

    fun collectMediaInfo(data: List<RCUiMessage>): ArrayList<String> {
        var mediaInfo = arrayListOf<String>()
        data.forEach { itemValue ->
            if (itemValue.type == 2) {
                try {
                    val imageMessage = itemValue.rcMessage.content as? ChatImageMessageContent
                    imageMessage?.let {
                        if (FileUtils.uriFileExists(it.localUri)) {
                            mediaInfo.add((it.localUri ?: "").toString())
                        } else {
                            mediaInfo.add((it.remoteUri ?: "").toString())
                        }
                    }
                } catch (e: Exception) {
                    // A failure is logged, that item is skipped, and the rest of the list is still
                    // collected in order.
                    LogUtils.logError("getAllMediaInfo", e.message)
                }
            }
            // Type 11 items use CustomImageContent and always contribute their remote URL.
            if (itemValue.type == 11) {
                try {
                    val imageMessage = itemValue.rcMessage.content as? CustomImageContent
                    imageMessage?.let {
                        mediaInfo.add(it.remoteUrl)
                    }
                } catch (e: Exception) {
                    LogUtils.logError("getAllMediaInfo", e.message)
                }
            }
        }
        return mediaInfo
    }


    /**
     * uiType == IMAGE 获取图片的展示尺寸
     * 1) 解析图片的宽高
     * 2) 计算ui展示的图片大小
     */
    fun getImageSize(uiMessage: RCUiMessage): ImageSizeInfo {
        try {
            // Non-positive dimensions become 172, so a missing size is treated as square and lands
            // in the 114 by 114 case.
            val imageWidth = (uiMessage.rcMessage.content as ChatImageMessageContent).width
            val originalWidth = if (imageWidth <= 0f) 172f else imageWidth.toFloat()
            val imageHeight = (uiMessage.rcMessage.content as ChatImageMessageContent).height
            val originalHeight = if (imageHeight <= 0f) 172f else imageHeight.toFloat()

            return computeDisplaySize(originalWidth, originalHeight)
        } catch (e: Exception) {
            e.printStackTrace()
            return ImageSizeInfo(
                172f,
                172f,
                172f, 172f,
                ImageView.ScaleType.CENTER_CROP
            )
        }
    }

    fun enqueueRemoteUri(uiMessage: RCUiMessage) {
        if (uiMessage.type == 2) {
            // The cast fails with an exception if a type 2 message carries other content; a null
            // remote URI becomes empty and enqueue ignores it.
            val content = uiMessage.rcMessage.content as ChatImageMessageContent
            enqueue((content.remoteUri ?: "").toString())
        }
    }

    /**
     * Like getImageSize but takes raw integer dimensions. For example, 0 by 344 becomes 172 by
     * 344, which is shown at 86 by 172.
     */
    fun getSizeFromDimensions(orgWidth: Int, orgHeight: Int): ImageSizeInfo {
        val defaultSize = 172f
        var width = orgWidth.toFloat()
        var height = orgHeight.toFloat()
        if (width <= 0f) width = defaultSize
        if (height <= 0f) height = defaultSize
        try {
            return computeDisplaySize(width, height)
        } catch (error: Exception) {
            error.printStackTrace()
            return ImageSizeInfo(
                defaultSize,
                defaultSize,
                defaultSize,
                defaultSize,
                ImageView.ScaleType.CENTER_CROP
            )
        }
    }
}
