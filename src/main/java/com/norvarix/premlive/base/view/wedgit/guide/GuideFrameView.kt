/*
 * Dims its whole area and cuts see-through holes for the highlighted rectangles. It also positions
 * each layer's tip view around its rectangle. During layout, guideLayers are read to turn each
 * highlight rect and gravity into margins on the tip view. During drawing, the same list is read
 * again to clip CLIP rects out before the dim color is filled over everything else. The overlay
 * consumes every touch that reaches it.
 */
package com.norvarix.premlive.base.view.wedgit.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class GuideFrameView(context: Context) : FrameLayout(
    context
) {

    /**
     * Created on first use in onDraw. Its transparent color gives PANEL rects no visible paint of
     * their own.
     */
    private val paintLazy: Lazy<Paint> = lazy {
        Paint().apply {
            color = Color.TRANSPARENT
        }
    }

    private val paint: Paint
        get() = paintLazy.value

    /**
     * Shared by all CLIP layers. Each addRect grows the path, so every clipPath call excludes all
     * CLIP rects added so far.
     */
    private val pathLazy = lazy {
        Path()
    }

    private val path: Path
        get() = pathLazy.value

    /**
     * onLayout reads this list in order to place tips, and onDraw reads it to clip and paint.
     */
    private val guideLayers = arrayListOf<BaseGuideLayer>()

    init {
        // The layout has no background, so drawing is turned on for onDraw to paint the overlay.
        setWillNotDraw(false)
    }

    /**
     * Returns true for every event, so touches that reach the overlay stop here and never pass to
     * views beneath it. Children such as tip views are offered events first.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     *  设置tip位置参数
     */
    private fun setTipViewLocation(layer: BaseGuideLayer) {
        // Layers without a tip view, or whose layout params carry no margins, are skipped. Start
        // and top margins are distances from the overlay's start and top edges. End and bottom
        // margins are measured back from measuredWidth and measuredHeight, so a measure pass must
        // have run. Under FrameLayout, end and bottom margins only place the tip when its gravity
        // is end or bottom.
        layer.tipView?.apply {
            when (val lp = layoutParams) {
                is ViewGroup.MarginLayoutParams -> {
                    val rect = layer.highlightRect
                    when (layer.gravity) {
                        // For example, rect (40,100,200,160) gives margins (40,160,0,0), which
                        // puts the tip's top-left at the rect's bottom-left corner.
                        BaseGuideLayer.Gravity.BOTTOM_START -> {
                            lp.setMargins(
                                rect.left.toInt(), rect.bottom.toInt(), 0, 0
                            )
                            layoutParams = lp
                        }
                        // A height of 1000 and rect.top of 300 give a bottom margin of 700, so the
                        // tip's bottom edge sits on the rect's top edge, starting at rect.left.
                        BaseGuideLayer.Gravity.TOP_START -> {
                            lp.setMargins(
                                rect.left.toInt(), 0, 0, (this@GuideFrameView.measuredHeight - rect.top).toInt()
                            )
                            layoutParams = lp
                        }
                        BaseGuideLayer.Gravity.BOTTOM_END -> {
                            lp.setMargins(
                                0, rect.bottom.toInt(), (this@GuideFrameView.measuredWidth - rect.right).toInt(), 0
                            )
                            layoutParams = lp
                        }
                        BaseGuideLayer.Gravity.TOP_END -> {
                            lp.setMargins(
                                0, 0, (this@GuideFrameView.measuredWidth - rect.right).toInt(), (this@GuideFrameView.measuredHeight - rect.top).toInt()
                            )
                            layoutParams = lp
                        }
                        // A right margin of width minus rect.left puts the tip's end edge on the
                        // rect's start edge, with its top aligned to rect.top.
                        BaseGuideLayer.Gravity.START_TOP -> {
                            lp.setMargins(
                                0, rect.top.toInt(), (this@GuideFrameView.measuredWidth - rect.left).toInt(), 0
                            )
                            layoutParams = lp
                        }
                        BaseGuideLayer.Gravity.START_BOTTOM -> {
                            lp.setMargins(
                                0, 0, (this@GuideFrameView.measuredWidth - rect.left).toInt(), (this@GuideFrameView.measuredHeight - rect.bottom).toInt()
                            )
                            layoutParams = lp
                        }
                        BaseGuideLayer.Gravity.END_TOP -> {
                            lp.setMargins(
                                rect.right.toInt(), rect.top.toInt(), 0, 0
                            )
                            layoutParams = lp
                        }
                        BaseGuideLayer.Gravity.END_BOTTOM -> {
                            lp.setMargins(
                                rect.right.toInt(), 0, 0, (this@GuideFrameView.measuredHeight - rect.bottom).toInt()
                            )
                            layoutParams = lp
                        }
                        // The tip's top-left corner sits on the rect's own top-left corner, inside
                        // the highlight.
                        BaseGuideLayer.Gravity.INNER -> {
                            lp.setMargins(
                                rect.left.toInt(), rect.top.toInt(), 0, 0
                            )
                            layoutParams = lp
                        }
                    }
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        guideLayers.forEach { layer ->
            when (layer.type) {
                BaseGuideLayer.Type.CLIP -> {
                    // Clipping with DIFFERENCE removes the rect from the drawable area, so the dim
                    // fill drawn last leaves a see-through hole there.
                    path.addRect(layer.highlightRect, Path.Direction.CW)
                    canvas?.clipPath(path, Region.Op.DIFFERENCE)
                }
                // PANEL rects are not clipped out, so the dim fill drawn afterwards still covers
                // them.
                BaseGuideLayer.Type.PANEL -> {
                    canvas?.drawRect(layer.highlightRect, paint)
                }
            }
        }
        // Drawn after every layer, so it fills only what the clips left. The alpha of 0x7F out of
        // 0xFF makes this black about half transparent.
        canvas?.drawColor(Color.parseColor("#7F000000"))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Tips are placed before super.onLayout, so FrameLayout positions children with the new
        // margins. Only layers with an anchor view get placed, although placement itself reads
        // just the rect and gravity.
        guideLayers.forEach { layer ->
            layer.anchorView?.let {
                setTipViewLocation(layer)
            }
        }
        super.onLayout(changed, left, top, right, bottom)
    }
}
