/*
 * Callback interface that receives the view on which a menu click occurred.
 */
package com.garrilix.titlebar

import android.view.View

interface OnMenuClickListener {
    fun onMenuClick(view: View)
}
