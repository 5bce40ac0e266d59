/*
 * Tests the login dialog that the dashboard shows on a `ShowLoginPageEvent`, through its e-mail
 * form, its QR scanner and a browser-based sign-in. `open` builds the dashboard, waits for the
 * anonymous user's token, posts the event, waits for the dialog fragment and passes its first
 * question. Robolectric starts no activities and routes no results by itself, so the tests build
 * each started activity from its queued intent and hand its result back with `receiveResult`.
 * Outcomes are read from the app's user service.
 */
package com.callavel.android.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.login.busevents.LoginChangedEvent
import com.callavel.android.login.busevents.ShowLoginPageEvent
import com.callavel.android.login.qrcode.SimpleScannerActivity_
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.callavel.android.browserSubmit
import org.robolectric.android.controller.ActivityController
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.callavel.android.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(HostedRunner::class)
class LoginDialogFragmentTest {
    /**
     * A getter, so every use reads the current application, which must be the app's own class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    /**
     * Set inside `open`'s wait. It is only usable after `open` has returned.
     */
    private lateinit var dialog: LoginDialogFragment

    /** Opens the dashboard, waits for the anonymous user and shows the login dialog's methods. */
    private fun open(): DashboardActivity_ {
        val activity = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // The dialog is only asked for once the anonymous user exists, so the login has a token to
        // start from.
        assertTrue(waitUntil { app.userService.userToken != null })
        EventBus.getDefault().post(ShowLoginPageEvent(true))
        // The predicate also stores the fragment in `dialog` as a side effect. It keeps polling
        // until the fragment exists and has built its view.
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment")?.also { dialog = it as LoginDialogFragment }?.view != null })
        dialog.yesButton.performClick()
        return activity
    }

    /** Sends the e-mail form. */
    private fun login(email: String, password: String) {
        open()
        // The fields are filled only after this click opens the form.
        dialog.introButton.performClick()
        dialog.emailEditText.setText(email)
        dialog.passwordEditText.setText(password)
        dialog.loginButton.performClick()
    }

    /** The intro's four choices lie within the dialog's window: the Facebook button's cover spans that button only. */
    @Test
    fun introShowsAllItsChoices() {
        open()
        // Lays the dialog out, so heights and window positions are real numbers and not zero.
        ShadowLooper.idleMainLooper()
        val window = dialog.view!!.rootView
        listOf(dialog.facebookCoverView, dialog.introButton, dialog.qrCodeButton, dialog.privacyPolicyButton).forEach { choice ->
            val at = IntArray(2).also { choice.getLocationInWindow(it) }
            // Each choice must have a height, and its bottom (its y in the window plus its height)
            // must not pass the window's height.
            assertTrue(choice.height > 0 && at[1] + choice.height <= window.height)
        }
    }

    @Test
    fun guestLogsInWithEmailAndPassword() {
        val changes = mutableListOf<LoginChangedEvent>()
        // Counts login changes, so the test can assert that exactly one is posted for a single
        // sign-in.
        val listener = object { @Subscribe fun on(e: LoginChangedEvent) { changes += e } }
        EventBus.getDefault().register(listener)
        login("anna.berger@example.com", "Sommer2026")
        // The success layout turning visible marks the end of the request.
        assertTrue(waitUntil { dialog.successLayout.visibility == View.VISIBLE })
        EventBus.getDefault().unregister(listener)
        assertTrue(app.userService.isLoggedIn)
        assertEquals("Anna", app.userService.user.firstName)
        assertEquals("7c1e2a40-5b1d-4e61-9a0f-2f6f3d9a1c01", app.userService.userUuid)
        assertEquals(1, changes.size)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheLoginMessage() {
        login("anna.berger@example.com", "wrong")
        val error = dialog.errorText
        assertTrue(waitUntil { error.visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.login_error), error.text.toString())
        assertFalse(app.userService.isLoggedIn)
    }

    @Test
    fun emptyFieldsAreRefusedByTheFormWithoutARequest() {
        // An e-mail of only spaces counts as empty.
        login("  ", "")
        assertEquals(app.getString(R.string.login_email_invalid), dialog.emailEditText.error?.toString())
        assertEquals(app.getString(R.string.login_password_invalid), dialog.passwordEditText.error?.toString())
        // The login button stays visible, which the test takes as no request having started.
        assertEquals(View.VISIBLE, dialog.loginButton.visibility)
    }

    @Test
    fun aQrCodeFromTheCameraLogsTheGuestIn() {
        val activity = open()
        dialog.qrCodeButton.performClick()
        // The scanner is started for a result, so its request is taken off the queue rather than
        // `nextStartedActivity`.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SimpleScannerActivity_::class.java.name, request.intent.component!!.className)
        val scanner = Robolectric.buildActivity(SimpleScannerActivity_::class.java, request.intent).setup().get()
        scanner.handleResult(Result("CG-9d3f5b62", null, null, BarcodeFormat.QR_CODE))
        // Gives the scanner a second on the main looper to set its result.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Hands the scanner's result intent to the dashboard by hand, as Android would on return.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        assertTrue(waitUntil { app.userService.isLoggedIn })
        assertEquals("Lukas", app.userService.user.firstName)
    }

    /** Starts the activity [from] started for its result, as Android does (it knows its caller). */
    private fun launchStartedForResult(from: Activity): Pair<android.content.Intent, ActivityController<Activity>> {
        // Takes the dashboard's pending start-for-result. The calling activity is set before
        // `setup`, so the new activity knows its caller from `onCreate` on.
        val request = shadowOf(from).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request)
        shadowOf(controller.get()).setCallingActivity(from.componentName)
        // The request intent is returned too, because `receiveResult` later needs the same intent
        // to match the request.
        return request to controller.setup()
    }

    @Test
    fun aFacebookSignInInTheBrowserLogsTheGuestIn() {
        val activity = open()
        dialog.facebookCoverView.performClick()
        // Three screens deep: the dialog's sign-in activity, a tab activity it starts for a
        // result, and the browser page that tab opens.
        val (loginRequest, facebook) = launchStartedForResult(activity)
        val (tabRequest, tab) = launchStartedForResult(facebook.get())
        val signInPage = shadowOf(tab.get()).nextStartedActivity.dataString!!
        // A wrong password leaves the page where it is (`null`). The right one yields the redirect
        // address.
        assertEquals(null, browserSubmit(signInPage, mapOf("email" to "anna.berger@example.com", "password" to "wrong")))
        val redirect = browserSubmit(signInPage, mapOf("email" to "anna.berger@example.com", "password" to "fb-Anna!26"))!!
        // The redirect address opens the SDK's redirect activity, which brings the tab back with it.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(redirect))
        // Asks the package manager which activity handles the redirect address.
        val redirectActivity = app.packageManager.resolveActivity(back, 0)!!.activityInfo.name
        val forwarded = Robolectric.buildActivity(Class.forName(redirectActivity) as Class<Activity>, back).setup().get()
        // The redirect activity starts the tab for a result. That intent reaches the already
        // running tab as a new intent.
        tab.newIntent(shadowOf(forwarded).nextStartedActivityForResult.intent)
        // Results then travel back in reverse order: from the tab to the sign-in activity, then
        // from the sign-in activity to the dashboard.
        shadowOf(facebook.get()).receiveResult(tabRequest, shadowOf(tab.get()).resultCode, shadowOf(tab.get()).resultIntent)
        shadowOf(activity).receiveResult(loginRequest, shadowOf(facebook.get()).resultCode, shadowOf(facebook.get()).resultIntent)
        assertTrue(waitUntil { app.userService.isLoggedIn })
        assertEquals("Anna", app.userService.user.firstName)
    }
}
