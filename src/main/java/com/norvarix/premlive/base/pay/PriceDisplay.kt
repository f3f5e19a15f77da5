/*
 * Builds the price label shown for a Recharge.
 */
package com.norvarix.premlive.base.pay

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.utils.StringUtils

fun Recharge.displayPriceWithSymbol(): String {
    // Uses the preformatted string when it is non-empty; otherwise displayAmount is put into the
    // base_format_usd resource.
    return displayAmountFormat.ifEmpty {
        StringUtils.getStringFromContext(
            BaseApplication.getInstance(),
            R.string.base_format_usd,
            displayAmount
        )
    }
}
