/*
 * RongCloud String callback that writes a non-empty result into a weakly held TextView, so a
 * pending call does not keep the view alive. Null or empty results, a cleared reference and errors
 * leave the text unchanged.
 */
package com.norvarix.premlive.im.chat.fragment

import android.widget.TextView
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import java.lang.ref.WeakReference

class TextResultCallback(
    private val reference: WeakReference<TextView>
) : IRongCoreCallback.ResultCallback<String?>() {
    override fun onSuccess(s: String?) {
        if (s != null && s.isNotEmpty()) {
            val textView = reference.get()
            if (textView != null) {
                textView.text = s
            }
        }
    }

    override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode?) {
        // do nothing
    }
}
