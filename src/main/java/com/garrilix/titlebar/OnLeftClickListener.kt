/*
 * Callback interface that receives the view on which a left click occurred.
 */
package com.garrilix.titlebar

import android.view.View

interface OnLeftClickListener {
    fun onLeftClick(view: View)
}
