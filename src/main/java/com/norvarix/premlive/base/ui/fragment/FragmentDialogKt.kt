/*
 * Fragment extensions that read and write display flags in the fragment's arguments Bundle under
 * fixed string keys.
 */
package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 是否添加到DialogFragment容器去显示
 * */
var Fragment.isShowInDialog: Boolean
    get() = arguments?.getBoolean("extra_key_is_show_indialog") ?: false
    set(value) {
        // The Bundle is created on first write; when there are no arguments, the getter returns
        // false.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putBoolean("extra_key_is_show_indialog", value)
    }

/**
 * 获取展示的Fragment
 * */
fun Fragment.getFragmentClass(): Class<Fragment>? {
    // The safe cast returns null when the key is missing or holds something that is not a Class.
    return (arguments?.getSerializable("extra_key_fragment_class") as? Class<Fragment>)
}
