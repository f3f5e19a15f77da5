/*
 * Builds router postcards from a string path and launches the destination either through the
 * router singleton or through ActivityResultHelper when a result is wanted. Every variant that
 * takes parameters goes through buildPostcard, which turns each key/value pair into the matching
 * typed extra. Only the context variant adds the slide transition. The for-result variant resolves
 * the route itself and starts a plain Intent built from the resolved destination class and the
 * postcard's extras.
 */
package com.norvarix.premlive.base.utils

import activityresult.ActivityResultHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.support.track.ITrackNode
import com.norvarix.premlive.base.support.track.ITrackNodeObject
import com.norvarix.premlive.base.support.track.TrackParams
import java.io.Serializable
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

/**
 * 使用确定字符串路径的导航到新Activity
 */
fun String.navigateByPath() {
    // The route is launched as is, with no extras, no transition and no context.
    ActivityWatcher.getInstance()
        .build(this)
        .navigation()
}

/**
 * 使用确定字符串路径和指定context的导航到新Activity
 *
 * 参数
 * - context 当前context
 * - pairs 路由需要传递参数
 *
 * 返回 跳转Activity
 */
fun <V> String.navigateWithContext(context: Context?, vararg pairs: Pair<String, V>): Any? {
    // The slide transition is set on the postcard after the extras; the return value is whatever
    // the router's navigation call yields for this route.
    return withSlideTransition(buildPostcard(this, pairs))
        .navigation(context)
}

/**
 * 使用确定字符串路径和指定配置选项的导航到新Activity
 *
 * 参数
 * - pairs 路由需要传递参数
 * - ops 路由跳转动画选项
 *
 * 返回 跳转Activity
 */
fun <V> String.navigateWithOptions(
    pairs: Array<out Pair<String, V>>,
    ops: ActivityOptionsCompat? = null
): Any? {
    // No transition is applied here, and pairs is a plain array rather than vararg, so callers
    // pass arrayOf(...).
    return buildPostcard(this, pairs, ops).navigation()
}

/**
 * 使用确定字符串路径和指定配置选项的导航到新Activity并获取返回结果
 *
 * 参数
 * - context 当前context
 * - callback 回调
 * - options 配置选项
 * - pairs 路由需要传递参数
 */
fun <V> String.navigateForResult(
    context: Activity,
    callback: ActivityResultHelper.Callback,
    options: Bundle?,
    vararg pairs: Pair<String, V>
) {
    val postcard = buildPostcard(this, pairs)

    // Tracking data is attached only when the caller implements ITrackNode: nodeId is the
    // activity's simple class name, fillTrackParams adds its own entries, and the result is sent
    // with the caller's referrer under the key referrerTrackNode.
    if (context is ITrackNode) {
        val network = TrackParams().apply {
            put("nodeId", context.javaClass.simpleName)
            context.fillTrackParams(this)
        }

        postcard.withSerializable(
            "referrerTrackNode",
            ITrackNodeObject(network, context.referrerTrackNode())
        )
    }

    // This resolves the route so that postcard.destination is set before the Intent below uses it.
    LogisticsCenter.completion(postcard)

    // Only the destination class and the extras are copied into the Intent; options is passed as
    // the launch options Bundle.
    ActivityResultHelper(context).startActivityForResult(
        Intent(context, postcard.destination).putExtras(
            postcard.extras
        ),
        options,
        callback
    )
}

/**
 * 使用默认动画样式
 */
private fun withSlideTransition(postcard: Postcard): Postcard =
    postcard.withTransition(R.anim.base_slide_in_from_right, R.anim.base_slide_out_to_left)

/**
 * 创建路由信息
 */
private fun <V> buildPostcard(
    path: String,
    pairs: Array<out Pair<String, V>>,
    ops: ActivityOptionsCompat? = null
): Postcard {
    return ActivityWatcher.getInstance()
        .build(path)
        .apply {
            // Each pair becomes one extra, and a later pair with the same key replaces the earlier
            // one.
            for ((key, value) in pairs) {
                // Order of checks matters: String and Bundle are matched before the Serializable
                // and Parcelable branches, so Pair("id", 5) goes through withInt and a String
                // through withString. A type that is both Serializable and Parcelable goes through
                // withSerializable. Null values match no branch and are skipped.
                when (value) {
                    is String -> withString(key, value)
                    is Int -> withInt(key, value)
                    is Long -> withLong(key, value)
                    is Float -> withFloat(key, value)
                    is Boolean -> withBoolean(key, value)
                    is Bundle -> withBundle(key, value)
                    is Serializable -> withSerializable(key, value)
                    is Parcelable -> withParcelable(key, value)
                    else -> if (value != null) withObject(key, value)
                }
            }
            // Activity options are set only when ops is non-null.
            ops?.let {
                withOptionsCompat(it)
            }
        }
}
