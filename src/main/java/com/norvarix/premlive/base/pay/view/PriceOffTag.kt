/*
 * Custom LinearLayout that inflates its own tag layout and shows a percent-off label, hiding
 * itself when there is no discount.
 */
package com.norvarix.premlive.base.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.PriceOffTagBinding

class PriceOffTag @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attr, defStyle) {

    var binding: PriceOffTagBinding

    init {
        binding = PriceOffTagBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setPriceOff(offPercent: String) {
        // Empty text or exactly "0" hides the tag; any other text, for example "15", shows "15%".
        if (offPercent.isNotEmpty() && offPercent != "0") {
            visibility = View.VISIBLE
            binding.tvPriceOff.text = "$offPercent%"
        } else {
            visibility = View.GONE
        }
    }
}
