package com.norvarix.premlive.base.utils.oss

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import logging.FileUtils
import logging.LogUtils

object S3ImageUrl {
    @JvmStatic
    fun resolveUrl(srcUrl: String?, imageView: ImageView): String {
        // A null source yields an empty string; other non-HTTP strings come back as they are.
        if (srcUrl == null || !UiUtils.isHttpUrl(srcUrl)) {
            return srcUrl ?: ""
        }
        if (srcUrl.endsWith(".mp4")) {
            return srcUrl
        }
        try {
            var viewWidth = getViewWidth(imageView)
            var viewHeight = getViewHeight(imageView)
            // Small square views are clamped to 200x200, e.g. 300x300 becomes 200x200 while
            // 600x600 is kept; a 0x0 view is not square and takes the webp-only path.
            if (viewWidth == viewHeight && viewWidth != 0 && viewWidth < 500) {
                viewWidth = 200
                viewHeight = 200
            }
            val isSquare = viewWidth == viewHeight && viewWidth != 0
            return if (srcUrl.contains(".webp")) {
                srcUrl
            } else {
                if (!isSquare) {
                    addWebpFilter(srcUrl)
                } else {
                    buildResizedUrl(srcUrl, viewWidth, viewHeight, 70)
                }
            }
        } catch (t: Throwable) {
            // Any throwable is logged and the original URL is returned.
            LogUtils.logWarn("S3ImageUrl", t.message)
        }
        return srcUrl
    }

    /**
     * Uses the measured width, else a positive layout width, else climbs to the parent while the
     * width is MATCH_PARENT; WRAP_CONTENT or missing params give 0.
     */
    private fun getViewWidth(view: View?): Int {
        if (view == null) {
            return 0
        }
        if (view.width > 0) {
            return view.width
        }
        if (view.layoutParams == null) {
            return 0
        }
        if (view.layoutParams.width > 0) {
            return view.layoutParams.width
        }
        if (view.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            return 0
        }
        if (view.parent != null && view.parent is View) {
            val parentView = view.parent as View
            return getViewWidth(parentView)
        }
        return 0
    }


    /**
     * Same resolution order as getViewWidth, applied to height.
     */
    private fun getViewHeight(view: View?): Int {
        if (view == null) {
            return 0
        }
        if (view.height > 0) {
            return view.height
        }
        if (view.layoutParams == null) {
            return 0
        }
        if (view.layoutParams.height > 0) {
            return view.layoutParams.height
        }
        if (view.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            return 0
        }
        if (view.parent != null && view.parent is View) {
            val parentView = view.parent as View
            return getViewHeight(parentView)
        }
        return 0
    }

    private fun isCdnUrl(url: String): Boolean {
        return url.contains("d4cl22ersyzmn.cloudfront.net")
    }

    private fun mapLegacyHost(url: String): String {
        return if (url.contains("d3dv480haycjmp.cloudfront.net")) {
            url.replace("d3dv480haycjmp.cloudfront.net", "d4cl22ersyzmn.cloudfront.net")
        } else {
            url
        }
    }

    fun buildResizedUrl(srcUrl: String, width: Int, height: Int, quality: Int): String {
        val url = mapLegacyHost(srcUrl)
        // The host mapping still applies when the URL is rejected here, so callers can get back a
        // rewritten host.
        if (!UiUtils.isHttpUrl(url) || !isCdnUrl(url) || !FileUtils.isNotAnimatedImage(url)) {
            return url
        }
        val urls = splitUrl(url)
        if (StringUtils.isEmpty(urls[0]) || StringUtils.isEmpty(urls[1])) {
            return url
        }
        val builder = StringBuilder()
        builder.append(urls[0])
        // Each segment is added only when the path lacks it, so an already processed URL gains no
        // duplicates.
        if (!urls[1].contains("fit-in")) {
            builder.append("/fit-in/${width}x$height")
        }
        if (!urls[1].contains("filters:quality")) {
            builder.append("/filters:quality($quality)")
        }
        if (!urls[1].contains("filters:format(webp)")) {
            builder.append("/filters:format(webp)")
        }
        builder.append(urls[1])
        return builder.toString()
    }

    /**
     * Query and fragment are dropped; only scheme, host and path survive. Callers check isCdnUrl
     * first, so the empty array only comes back on a parse error.
     */
    private fun splitUrl(url: String): Array<String> {
        if (isCdnUrl(url)) {
            try {
                val splits = arrayOf("", "")
                val uri = Uri.parse(url)
                splits[0] = "${uri.scheme}://${uri.host}"
                splits[1] = uri.path ?: ""
                return splits
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return emptyArray()
    }

    private fun addWebpFilter(srcUrl: String): String {
        val url = mapLegacyHost(srcUrl)
        if (!UiUtils.isHttpUrl(url) || !isCdnUrl(url) || !FileUtils.isNotAnimatedImage(url)) {
            return url
        }
        val urls = splitUrl(url)
        if (StringUtils.isEmpty(urls[0]) || StringUtils.isEmpty(urls[1])) {
            return url
        }
        if (urls[1].contains("filters:format(webp)")) {
            return url
        }
        return "${urls[0]}/filters:format(webp)${urls[1]}"
    }
}
