/*
 * A centered dialog showing one recharge's icon and gold amount, closed by the confirm button. A
 * shared currentProductId keeps dialogs from stacking: show returns early while a dialog for the
 * same product id is open, and dismiss clears the id so it can open again.
 */
package com.norvarix.premlive.base.pay

import android.content.Context
import android.view.WindowManager
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ImageUtils
import app.binding3.RechargeDialogBinding
import click.singleClick

class RechargeDialog(
    context: Context,
    private val recharge: Recharge
) : CenterDialog(context) {

    companion object {
        /**
         * 当前打开的充值dialog id
         */
        var currentProductId: String = ""
            private set

        fun isSameProduct(productId: String): Boolean {
            return productId == currentProductId
        }
    }

    private var binding =
        RechargeDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // 设置图标
        ImageUtils.loadImage(binding.mainCoin, recharge.icon)

        binding.tvCoinNum.text = "${recharge.actualGoldNum}"

        binding.btnConfirm.singleClick {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        currentProductId = ""
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val params = attributes
            params.dimAmount = dimAmount // 背景遮罩的透明度
            // Width is fixed at 320 dp converted to pixels, while height wraps the content.
            params.width = 320.dpToPxInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    override fun show() {
        // A second show for the same product id does nothing. A different product still opens and
        // replaces currentProductId.
        if (isSameProduct(recharge.productId)) {
            return
        }
        currentProductId = recharge.productId
        super.show()
    }
}
