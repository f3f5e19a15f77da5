/*
 * Acts as a zero-argument factory that builds a new NewUserGiveRewardAdapter on each invoke call.
 */
package com.norvarix.premlive.ui.login

internal object GiftPackAdapterProvider : () -> NewUserGiveRewardAdapter {
    override fun invoke(): NewUserGiveRewardAdapter {
        return NewUserGiveRewardAdapter()
    }
}
