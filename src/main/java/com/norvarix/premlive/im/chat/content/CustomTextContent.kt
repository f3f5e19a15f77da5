/*
 * Represents a counted text chat message with the same JSON round trip as the image content.
 * encode serializes every field. The byte constructor parses a temporary copy and moves its
 * mutable properties onto this instance through reflection.
 */
package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.content.CallEventMarker
import logging.LogUtils
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject
import kotlinx.parcelize.Parcelize
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

@MessageTag(value = "chat:textContent", flag = MessageTag.ISCOUNTED)
@Parcelize
class CustomTextContent(
    var content: String = "",//文本
    var attachType: String = "", //附加内容
    var attachJson: String = "",//详细的schema数据
    var isShowRight: Boolean = false, //是否显示到右侧
    var showPopUp: Boolean = false
) : MessageContent(), CallEventMarker {

    override fun encode(): ByteArray {
        val json = JSONUtil.toJson(this)
        return json.toByteArray()
    }

    /**
     * Only a quote attachment yields text: with attachType "attach:quote" and attachJson
     * {"quote":"hi"}, the result is "hi". Any other type, bad JSON or a missing key gives the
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
        // Null bytes, or a parse that returns null, leave every field at its constructor default.
        if (data == null) return

        try {
            val jsonStr: String = String(data, Charsets.UTF_8)
            val model =
                JSONUtil.fromJson(jsonStr, CustomTextContent::class.java) as CustomTextContent?

            if (model != null) {
                for (ds: KProperty1<CustomTextContent, *> in
                CustomTextContent::class.memberProperties) {
                    val any = ds.get(model)
                    if (ds is KMutableProperty<*>) {
                        // A failing setter call jumps to the catch, so properties copied before it
                        // keep the parsed values and later ones keep their defaults.
                        ds.setter.call(this, any)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.logThrowable("CustomTextContent", e, false)
        }
    }

}
