/*
 * A row or column of star icons that works as a tap-to-rate control. On construction it reads its
 * attributes, builds starMax icon views into starViews, and lights the initial rating. Each star's
 * click listener calls highlightStars with that star's zero-based index. highlightStars recolours
 * every star and reports the index to listener. Clicks are throttled per star through a
 * lastClickTime value stored on each view.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.StringUtils

import callback.ResultCallback as DataCallback

import logging.LogUtils

import click.lastClickTime

import kotlin.jvm.JvmOverloads

class StarBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val starMax: Int
    private val starViews = mutableListOf<IconTextView>()
    private val starRating: Int
    private val spaceWidth: Int
    private val defaultColor: Int
    private val selectedColor: Int

    // 评分变化回调
    var listener :DataCallback<Int>? = null

    init {
        // 读取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBarView)
        // By default there are 5 stars, no rating and no spacing. Both colours default to white,
        // so selected and unselected stars look the same unless selectedColor is set.
        starMax = typedArray.getInt(R.styleable.StarBarView_starMax, 5)
        starRating = typedArray.getInt(R.styleable.StarBarView_starRating, 0)
        spaceWidth = typedArray.getDimensionPixelSize(R.styleable.StarBarView_spaceWidth, 0)
        defaultColor = typedArray.getColor(R.styleable.StarBarView_defaultColor, Color.WHITE)
        selectedColor = typedArray.getColor(R.styleable.StarBarView_selectedColor, Color.WHITE)
        orientation = typedArray.getInt(R.styleable.StarBarView_starOrientation, HORIZONTAL)

        createStars()
        // The attribute is one-based: starRating 3 calls highlightStars(2), which lights indices 0
        // to 2. The listener is still null during init, so the initial rating is not reported.
        if (starRating > 0) {
            highlightStars(starRating - 1)
        }
    }

    // 创建星星
    private fun createStars() {
        for (i in 0..<starMax) {
            IconTextView(context).apply {
                text = StringUtils.getString(R.string.icon_e9b6)
                textSize = 40f
                setTextColor(defaultColor)
                val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first star gets no margin, so spaceWidth only appears between stars: 5
                    // stars at 8px add 32px.
                    marginStart = if (i == 0) 0 else spaceWidth
                }
                addView(this, params)

                // Each listener keeps its own star view and index, with an 800 ms throttle.
                setOnClickListener(
                    ThrottledClickListener(this, 800, this@StarBarView, i)
                )

                starViews.add(this)
            }
        }
    }

    // 更新星星
    private fun highlightStars(rating: Int) {
        for (i in 0..<starMax) {
            val imageView = starViews[i]
            // With 5 stars and rating 2, stars 0 to 2 get selectedColor and stars 3 and 4 get
            // defaultColor.
            val color = if (i <= rating) selectedColor else defaultColor
            imageView.setTextColor(color)
        }
        // The listener receives the zero-based index, so tapping the third star reports 2.
        listener?.onResult(rating)
    }

    class ThrottledClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val starBar: StarBarView,
        private val index: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is kept on each view, so stars throttle independently. Checkable views
            // skip the throttle.
            if (currentTimeMillis - view.lastClickTime > intervalMillis || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                try {
                    (view as IconTextView).apply {
                        starBar.highlightStars(index)
                    }
                } catch (e: Throwable) {
                    // A failure while highlighting is logged and not rethrown.
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }
}
