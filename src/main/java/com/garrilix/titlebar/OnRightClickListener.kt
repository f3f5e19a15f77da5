/*
 * Callback interface that receives the view on which a right click occurred.
 */
package com.garrilix.titlebar

import android.view.View

interface OnRightClickListener {
    fun onRightClick(view: View)
}
