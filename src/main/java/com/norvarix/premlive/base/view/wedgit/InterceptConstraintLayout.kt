/*
 * Wraps a ConstraintLayout's touch dispatch with two optional predicates, one asked before the
 * layout's own dispatch and one after it.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.functions.Function1 as EventPredicate

class InterceptConstraintLayout : ConstraintLayout {

    var interceptListener: EventPredicate<in MotionEvent?, Boolean>? = null
    var touchListener: EventPredicate<in MotionEvent?, Boolean>? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * interceptListener runs first, and if it returns true the event never reaches the layout.
     * Otherwise normal dispatch runs, and touchListener is asked only if nothing handled the
     * event. A missing listener counts as false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return interceptListener?.invoke(ev) ?: false
                || super.dispatchTouchEvent(ev)
                || touchListener?.invoke(ev) ?: false
    }
}
