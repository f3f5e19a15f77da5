/*
 * Lottie view that, when the res_path XML attribute is non-empty, opens that path with
 * AssetFileHelper.openLottieStream during construction and loads the stream with a null cache key.
 */
package com.norvarix.lib.library.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import com.airbnb.lottie.LottieAnimationView
import com.norvarix.lib.library.R

import app.drawing.AssetFileHelper

class LocalResLottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LottieAnimationView(context, attrs) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocalResLottieView)
        val path = typedArray.getString(R.styleable.LocalResLottieView_res_path)
        Log.d("Lottie", "path:$path")
        if (path?.isNotEmpty() == true) {
            val bt = AssetFileHelper.openLottieStream(context, path)
            setAnimation(bt, null)
        }
    }
}
