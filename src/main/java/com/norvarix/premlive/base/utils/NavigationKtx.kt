/*
 * View extensions find the NavController that owns a view, then navigate or pop with shared slide
 * animations. A helper also parses key=value pairs joined by &.
 */
package com.norvarix.premlive.base.utils

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.navigation.Navigation
import androidx.navigation.navOptions
import com.norvarix.premlive.base.R

/**
 * Built on each call: forward moves slide in from the right, and pops slide back the other way.
 */
private fun getNavOption() = navOptions {
    anim {
        enter = R.anim.base_slide_in_from_right
        exit = R.anim.base_slide_out_to_left
        popEnter = R.anim.base_slide_in_from_left
        popExit = R.anim.base_slide_out_to_right
    }
}

fun View.popBackStack() {
    Navigation.findNavController(this)
        .popBackStack()
}

fun View.navigate(@IdRes id: Int, bundle: Bundle? = null) {
    Navigation.findNavController(this)
        .navigate(id, bundle, getNavOption())
}

/**
 * For example, "a=1&b=2" gives {a=1, b=2}. Segments without = are skipped, "a=1=2" keeps only 1,
 * and later duplicate keys overwrite earlier ones. A map is returned in every case.
 */
fun parseParams(params: String): HashMap<String, String>? {
    val map = HashMap<String, String>()
    if (params.contains("&")) {
        val splits = params.split("&")
        splits.forEach { 
            if (it.contains("=")) {
                val pair = it.split("=")
                map.put(pair[0], pair[1])
            }
        }
    } else {
        if (params.contains("=")) {
            val pair = params.split("=")
            map.put(pair[0], pair[1])
        }
    }
    return map
}
