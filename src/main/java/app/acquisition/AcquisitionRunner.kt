/*
 * Runs the given block only when the base config reports user acquisition.
 */
package app.acquisition

import com.norvarix.premlive.base.support.user.UserController

fun runIfAcquisition(block: () -> Unit) {
    if (UserController.instance.getBaseConfig().isUserAcquisition()) {
        block()
    }
}
