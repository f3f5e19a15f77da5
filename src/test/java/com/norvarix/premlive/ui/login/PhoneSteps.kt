/*
 * Helpers that drive the login screens as a user would. tap waits out the click guard and runs the
 * main looper, and the sign-in helpers answer the activity result the login screen asked for. open
 * builds the activity the app started, and the phone helpers walk the phone fragment through its
 * confirm dialog to the code step. sentCode and call reach the backend over plain HTTP, and most
 * steps block in ImSession.waitFor.
 */
package com.norvarix.premlive.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding2.LoginPhoneBinding
import app.binding2.LoginPhoneConfirmBinding
import app.binding2.LoginSignUpCodeBinding
import com.norvarix.premlive.ImSession
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import logging.MmkvStore
import java.net.HttpURLConnection
import java.net.URL

/** Steps the login tests share: taps, the next screen the app opens, the phone screen up to the code step, the backend. */
object PhoneSteps {

    /**
     * The backend root comes from the backend.url property, with a local default. Paths are
     * appended to it directly, so it must end with a slash.
     */
    private val server = System.getProperty("backend.url", "http://127.0.0.1:8085/")

    /** A person's tap: after the app's 800 ms double-tap guard (click.singleClick). */
    fun tap(view: View) {
        // The 50 ms margin over the guard keeps two helper taps in a row from being dropped as one
        // double tap.
        Thread.sleep(850)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a sign-in button and answers the sign-in screen it opens, as a person who picks an account does. */
    fun signIn(login: LoginActivity, button: View) {
        answerSignIn(login, button, Activity.RESULT_OK)
        ImSession.waitFor { login.isFinishing }
    }

    /** Taps a sign-in button and closes the sign-in screen it opens with [resultCode]. */
    fun answerSignIn(login: LoginActivity, button: View, resultCode: Int) {
        tap(button)
        // receiveResult needs the intent that was started, so this waits until the login screen
        // has actually asked for a result.
        ImSession.waitFor { shadowOf(login).peekNextStartedActivityForResult() != null }
        // The reply carries an empty Intent, so the OK and cancelled callers differ only in
        // resultCode.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, resultCode, Intent())
    }

    /** Builds the activity of the given type that the app started. */
    fun <T : Activity> open(type: Class<T>): T {
        var intent: Intent? = null
        ImSession.waitFor {
            // nextStartedActivity removes the entry it returns, so activities of other types seen
            // while waiting are discarded.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component?.className == type.name) intent = next
            intent != null
        }
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // callers look them up.
        return Robolectric.buildActivity(type, intent!!).setup().get()
    }

    fun phonePage(phone: LoginPhoneActivity): LoginPhoneBinding =
        DataBindingUtil.getBinding(phone.supportFragmentManager.fragments.filterIsInstance<LoginPhoneFragment>().first().requireView())!!

    /** Types the number, taps next and confirms it; returns the code step. */
    fun enterPhone(phone: LoginPhoneActivity, number: String): LoginSignUpCodeBinding {
        val page = phonePage(phone)
        page.phoneInput.setText(number)
        tap(page.loginButton)
        val fragment = phone.supportFragmentManager.fragments.filterIsInstance<LoginPhoneFragment>().first()
        // The confirm dialog lives in the phone fragment's child manager, and first() fails if the
        // tap did not open it.
        val confirm = fragment.childFragmentManager.fragments.filterIsInstance<LoginPhoneConfirmDialog>().first()
        tap(DataBindingUtil.getBinding<LoginPhoneConfirmBinding>(confirm.requireView())!!.fifthText)
        return codeStep(phone)
    }

    /** The code step once it is shown and has told that the code is sent (its resend countdown runs), as a person
     * sees before typing the SMS's code. */
    fun codeStep(phone: LoginPhoneActivity): LoginSignUpCodeBinding {
        var code: LoginSignUpCodeFragment? = null
        ImSession.waitFor {
            code = phone.supportFragmentManager.fragments.filterIsInstance<LoginSignBaseFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<LoginSignUpCodeFragment>()?.firstOrNull()?.takeIf { it.view != null }
            // The step is ready only once the fragment has a view and the stored timer lies ahead
            // of now. A timer left over from an earlier code makes this pass at once.
            code != null && MmkvStore.getLongWithDefault("verify_code_timer", 0) > System.currentTimeMillis()
        }
        return DataBindingUtil.getBinding(code!!.requireView())!!
    }

    /** The code the backend sent to the phone (its SMS). */
    fun sentCode(countryCode: String, phone: String): String {
        var answer = JSONObject()
        ImSession.waitFor {
            answer = call("GET", "test/sms?countryCode=$countryCode&phone=$phone", null)
            // Any answer other than status 200 just means another poll.
            answer.optInt("status") == 200
        }
        return answer.getString("data")
    }

    fun call(method: String, path: String, body: JSONObject?): JSONObject {
        val c = URL(server + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // Error statuses are read from the error stream, so their bodies are parsed as JSON too.
        return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }
}
