/*
 * Shows a price as "price/unit" with a currency icon at its start edge. bindPrice sets the text
 * and then the icon. The isCharger flag chooses between the gold-coin and diamond drawables and is
 * also passed to the item's price lookup.
 */
package com.norvarix.premlive.video.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.norvarix.premlive.base.content.PricedItem
import com.norvarix.premlive.base.utils.ktx.intDpToPx
import com.norvarix.premlive.video.R

class PriceTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var currencyIcon: Drawable? = null

    /**
     * setCompoundDrawablesRelative draws each drawable at its own bounds, so the icon is sized to
     * 12dp first. If the drawable fails to load, the start slot is cleared.
     */
    private fun setIsCharger(isCharger: Boolean) {
        currencyIcon = if (isCharger) {
            ContextCompat.getDrawable(context, R.drawable.base_icon_gold_coin_small)
        } else {
            ContextCompat.getDrawable(context, R.drawable.base_icon_diamond_small)
        }?.apply {
            val size = 12.intDpToPx()
            setBounds(0, 0, size, size)
        }

        setCompoundDrawablesRelative(currencyIcon, null, null, null)
    }

    fun bindPrice(isCharger: Boolean, item: PricedItem) {
        // For example, a price of 30 with unit "min" shows as "30/min".
        text = "${item.getPrice(isCharger)}/${item.getUnit()}"
        setIsCharger(isCharger)
    }
}
