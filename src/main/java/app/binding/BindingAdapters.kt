/*
 * Data binding adapters that turn layout attributes into view state: a pressed-aware background,
 * image loading, a title bar icon, outline clipping and visibility. setStateBackground and
 * setClipCorners read sizes in dp and convert them to pixels through the toPX extension, which
 * calls dpToPx with the display metrics. setClipCorners passes the pixel radii to
 * RoundRectOutlineProvider and then turns on outline clipping, so the view is cut to the shape the
 * provider reports. Each adapter is @JvmStatic so that generated binding code can call it without
 * an instance.
 */
package app.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter

import com.google.android.material.imageview.ShapeableImageView
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.view.setting.SettingItemView
import com.garrilix.titlebar.SuperTitleBar

import kotlin.jvm.JvmStatic

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("rightText")
    fun setRightText(view: SettingItemView, s: String?) {
        view.rightTextView.text = s
    }

    @JvmStatic
    @BindingAdapter(
        value = [
            "backgroundColor",
            "backgroundColorStart",
            "backgroundColorEnd",

            "clickBackgroundColor",
            "clickBackgroundColorStart",
            "clickBackgroundColorEnd",
            "globalClickAlphaFloat",

            "backgroundOrientation",
            "cornerRadius",
            "roundRectLeftTopCornerRadius",
            "roundRectLeftBottomCornerRadius",
            "roundRectRightTopCornerRadius",
            "roundRectRightBottomCornerRadius"
        ],
        requireAll = false
    )
    /**
     * With requireAll = false the adapter runs when any subset of these attributes is set. It
     * builds a StateListDrawable holding an optional pressed GradientDrawable and a default
     * GradientDrawable. Both use the same orientation and corner rules, and the result replaces
     * the view's background.
     */
    fun setStateBackground(
        view: View,
        @ColorInt color: Int? = null,
        @ColorInt startColor: Int? = null,
        @ColorInt endColor: Int? = null,

        @ColorInt clickColor: Int? = null,
        @ColorInt clickStartColor: Int? = null,
        @ColorInt clickEndColor: Int? = null,
        clickColorAlpha: Float? = null,

        orientation: Orientation? = LEFT_RIGHT,

        corner: Int? = null,
        ltCorner: Int? = null,
        lbCorner: Int? = null,
        rtCorner: Int? = null,
        rbCorner: Int? = null
    ) {

        val context = view.context

        val stateListDrawable = StateListDrawable()

        // The pressed drawable is built only when at least one click attribute is given. Without
        // one, the list holds only the default state and pressing the view shows no change.
        if (clickColor != null || clickStartColor != null || clickEndColor != null || clickColorAlpha != null) {

            // The pressed colours are chosen in this order: a solid clickColor, then an
            // alpha-scaled colour, then the click gradient. A null colour array leaves the
            // drawable with no fill.
            val clickDrawable = GradientDrawable(
                orientation ?: LEFT_RIGHT,

                when {
                    clickColor != null -> {
                        intArrayOf(clickColor, clickColor)
                    }

                    clickColorAlpha != null -> {
                        // The alpha factor scales the alpha of the normal colour, or else the
                        // alpha of both click gradient ends. For example, 0xFF336699 with 0.5
                        // gives alpha (255 * 0.5).toInt() = 127, which is 0x7F336699. startColor
                        // and endColor are not read here, so an alpha factor with only a normal
                        // gradient gives no fill.
                        when {
                            color != null -> {
                                val colorDrawable = ColorDrawable(
                                    Color.argb(
                                        (Color.alpha(color) * clickColorAlpha).toInt(),
                                        Color.red(color),
                                        Color.green(color),
                                        Color.blue(color)
                                    )
                                )
                                intArrayOf(colorDrawable.color, colorDrawable.color)
                            }

                            clickStartColor != null && clickEndColor != null -> {
                                intArrayOf(
                                    ColorDrawable(
                                        Color.argb(
                                            (Color.alpha(clickStartColor) * clickColorAlpha).toInt(),
                                            Color.red(clickStartColor),
                                            Color.green(clickStartColor),
                                            Color.blue(clickStartColor)
                                        )
                                    ).color,
                                    ColorDrawable(
                                        Color.argb(
                                            (Color.alpha(clickEndColor) * clickColorAlpha).toInt(),
                                            Color.red(clickEndColor),
                                            Color.green(clickEndColor),
                                            Color.blue(clickEndColor)
                                        )
                                    ).color
                                )
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    // Both ends must be set; a single click gradient end falls through to null.
                    clickStartColor != null && clickEndColor != null -> {
                        intArrayOf(clickStartColor, clickEndColor)
                    }

                    else -> {
                        null
                    }
                }
            )

            // A single corner value overrides the per-corner ones. cornerRadii takes eight values,
            // an x and y radius for each corner in the order top-left, top-right, bottom-right,
            // bottom-left. Unset corners become 0. For example, ltCorner 8 at density 2.0 gives 16
            // px for both radii of the top-left corner.
            when {
                corner != null -> {
                    clickDrawable.cornerRadius = corner.toPX(context).toFloat()
                }

                else -> {
                    clickDrawable.cornerRadii = floatArrayOf(
                        ltCorner?.toPX(context)?.toFloat() ?: 0f,
                        ltCorner?.toPX(context)?.toFloat() ?: 0f,

                        rtCorner?.toPX(context)?.toFloat() ?: 0f,
                        rtCorner?.toPX(context)?.toFloat() ?: 0f,

                        rbCorner?.toPX(context)?.toFloat() ?: 0f,
                        rbCorner?.toPX(context)?.toFloat() ?: 0f,

                        lbCorner?.toPX(context)?.toFloat() ?: 0f,
                        lbCorner?.toPX(context)?.toFloat() ?: 0f
                    )
                }
            }

            // The pressed state must be added before the empty state set. StateListDrawable uses
            // the first entry that matches, and an empty set matches every state.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), clickDrawable)
        }

        // The default drawable follows the same rules: a solid colour wins over a gradient, and a
        // gradient needs both startColor and endColor.
        GradientDrawable(
            orientation ?: LEFT_RIGHT,
            when {
                color != null -> {
                    intArrayOf(color, color)
                }

                startColor != null && endColor != null -> {
                    intArrayOf(startColor, endColor)
                }

                else -> {
                    null
                }
            }
        ).also { normalDrawable ->
            when {
                corner != null -> {
                    normalDrawable.cornerRadius = corner.toPX(context).toFloat()
                }

                else -> {
                    normalDrawable.cornerRadii = floatArrayOf(
                        ltCorner?.toPX(context)?.toFloat() ?: 0f,
                        ltCorner?.toPX(context)?.toFloat() ?: 0f,

                        rtCorner?.toPX(context)?.toFloat() ?: 0f,
                        rtCorner?.toPX(context)?.toFloat() ?: 0f,

                        rbCorner?.toPX(context)?.toFloat() ?: 0f,
                        rbCorner?.toPX(context)?.toFloat() ?: 0f,

                        lbCorner?.toPX(context)?.toFloat() ?: 0f,
                        lbCorner?.toPX(context)?.toFloat() ?: 0f
                    )
                }
            }
        }.also {
            stateListDrawable.addState(intArrayOf(), it)
        }

        // Replaces whatever background the view had before.
        view.background = stateListDrawable
    }

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun setImageUrl(imageView: ShapeableImageView, url: String?) {
        ImageUtils.loadDefault(imageView, url)
    }

    @JvmStatic
    @BindingAdapter("titleBarIcon")
    fun setTitleBarIcon(view: SuperTitleBar, url: Drawable?) {
        if (url == null) {
            view.setRightIcon(null)
        } else {
            view.setRightIcon(url)
        }
    }

    @JvmStatic
    @BindingAdapter(
        "appClipRoundedRectValue",
        "appClipRoundedRectLeftTopCornerRadius",
        "appClipRoundedRectRightTopCornerRadius",
        "appClipRoundedRectRightBottomCornerRadius",
        "appClipRoundedRectLeftBottomCornerRadius",
        requireAll = false
    )
    fun setClipCorners(
        view: View,
        clipRadius: Float?,
        clipLTCorner: Float?,
        clipRTCorner: Float?,
        clipRBCorner: Float?,
        clipLBCorner: Float?,
    ) {
        val context = view.context
        // Each radius goes through toPX, which truncates to Int before turning back into Float.
        // For example, 2.5 dp at density 3.0 is 7.5 px, stored as 7f.
        val clipRadiusInPixel: Float? = clipRadius?.toPX(context)?.toFloat()
        val clipLTCornerPixel: Float? = clipLTCorner?.toPX(context)?.toFloat()
        val clipRTCornerPixel: Float? = clipRTCorner?.toPX(context)?.toFloat()
        val clipRBCornerPixel: Float? = clipRBCorner?.toPX(context)?.toFloat()
        val clipLBCornerPixel: Float? = clipLBCorner?.toPX(context)?.toFloat()
        // In right-to-left layouts the left and right values swap, so the attribute's left corners
        // act as the start side. In RTL, for instance, the left-top value becomes the provider's
        // topRight.
        val isRight = view.layoutDirection == android.util.LayoutDirection.RTL

        view.outlineProvider = RoundRectOutlineProvider(
            radius = clipRadiusInPixel,
            topLeft = if (isRight) clipRTCornerPixel else clipLTCornerPixel,
            bottomLeft = if (isRight) clipRBCornerPixel else clipLBCornerPixel,
            topRight = if (isRight) clipLTCornerPixel else clipRTCornerPixel,
            bottomRight = if (isRight) clipLBCornerPixel else clipRBCornerPixel
        )
        // Without this flag the outline is only used for shadows, and drawing is not clipped to
        // it.
        view.clipToOutline = true
    }

    @JvmStatic
    @BindingAdapter("viewVisible")
    fun setViewVisible(view: View, show: Boolean?) {
        // Null counts as false, and hidden views are GONE, so they take no layout space.
        view.visibility = if (show == true) View.VISIBLE else View.GONE
    }

    /**
     * dp -> px
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        // applyDimension multiplies by the display density and toInt truncates. For example, 1.5
        // dp at density 2.75 is 4.125, which gives 4 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * dp -> px
     */
    fun Number.toPX(context: Context) = dpToPx(context, this.toFloat())
}
