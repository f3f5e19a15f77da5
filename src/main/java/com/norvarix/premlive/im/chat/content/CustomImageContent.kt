/*
 * Describes an image chat message whose fields all travel together as one JSON object. encode
 * serializes the whole instance. The byte constructor parses the bytes into a temporary instance
 * and copies each mutable property onto this one through reflection. getAttachContentByType reads
 * quoted text out of attachJson when the attachment is a quote.
 */
package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.content.CallEventMarker
import logging.LogUtils
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.message.MediaMessageContent
import org.json.JSONObject
import kotlinx.parcelize.Parcelize
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

@MessageTag(value = "chat:imageContent", flag = MessageTag.ISCOUNTED)
@Parcelize
class CustomImageContent(
    var content: String = "",//文本
    var attachType: String = "", //附加内容
    var attachJson: String = "",//详细的schema数据
    var isShowRight: Boolean = false, //是否显示到右侧
    var height: Int = 172,//富文本的高
    var width: Int = 172,//富文本的宽
    var size: Int = 172,//图片
    var fileType: String = "",//文件显示的后缀
    var remoteUrl: String = "", //图片url
    var showPopUp: Boolean = false
) : MediaMessageContent(), CallEventMarker {

    override fun encode(): ByteArray {
        val json = JSONUtil.toJson(this)

        return json.toByteArray()

    }

    /**
     * Returns the empty string unless attachType is "attach:quote". Malformed attachJson is logged
     * and also yields the empty string, and a missing quote key gives optString's default, the
     * empty string.
     */
    fun getAttachContentByType(): String {
        var str = ""
        if (attachType == "attach:quote") {
            try {
                val jsonObject = JSONObject(attachJson)
                str = jsonObject.optString("quote")
            } catch (e: java.lang.Exception) {
                LogUtils.logThrowable("getAttachContentByType", e, false)
            }
        }
        return str
    }

    constructor(data: ByteArray?) : this() {
        if (data == null) return

        try {
            val jsonStr: String = String(data, Charsets.UTF_8)
            val model =
                JSONUtil.fromJson(jsonStr, CustomImageContent::class.java) as CustomImageContent?

            if (model != null) {
                // Setters fill this instance in place because a constructor cannot replace itself
                // with the parsed model. Read-only properties are skipped.
                for (ds: KProperty1<CustomImageContent, *> in
                CustomImageContent::class.memberProperties) {
                    val any = ds.get(model)
                    if (ds is KMutableProperty<*>) {
                        ds.setter.call(this, any)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.logThrowable("CustomImageContent", e, false)
        }
    }

}
