package com.norvarix.premlive.modelFactory

import android.os.Looper
import com.norvarix.premlive.base.utils.DeviceUtils
import org.robolectric.Shadows.shadowOf

/** Logs a fresh guest in the way the login screen does (LoginViewModel.loginGuest); shared by the job tests. */
object TestSession {
    fun loginGuest() {
        var deviceId: String? = null
        DeviceUtils.setDeviceListener { deviceId = it }
        waitFor { deviceId != null }
        val viewModel = LoginViewModel(LoginRepository())
        viewModel.loginGuest()
        waitFor { viewModel.loginGuestLiveData.value != null }
    }

    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
