/*
 * Subclasses the Material collapsing toolbar layout and clears any window-insets listener
 * registered on the view while the parent class was being built.
 */
package com.norvarix.premlive.user.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.CollapsingToolbarLayout

class FixCollapsingToolbarLayout : CollapsingToolbarLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Kotlin runs this block after the super call in each of the three constructors, so every
     * instance clears the listener.
     */
    init {
        // Passes null for this view to the ViewCompat helper right after construction
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }

}
