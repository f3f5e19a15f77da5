/*
 * Callback interface that receives the view on which a back click occurred.
 */
package com.garrilix.titlebar

import android.view.View

interface OnBackClickListener {
    fun onBackClick(view: View)
}
