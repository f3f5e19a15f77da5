package com.norvarix.lib.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * SurfaceView for a camera preview.
 */
class ResizeAbleSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr)
