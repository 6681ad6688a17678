/*
 * Opens the contact-us screen by its deep link and fills its email field and reason list. The
 * reason chosen decides what the write button does: it opens the help-desk request form or it asks
 * to delete the account. openContactUs() creates and logs in the account and keeps it in a field,
 * which the tests later read to check what reached the server. fill() idles after each change so
 * the button state can be read right after.
 */
package app.pickable.android.contactus

import android.view.View
import android.widget.EditText
import android.widget.Spinner

import app.pickable.android.AppTest
import app.pickable.android.R as AppR
import app.pickable.android.contactus.views.ContactUsActivity
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

import zendesk.support.request.RequestActivity

class ContactUsTest : AppTest() {

    /**
     * Set only by openContactUs(). Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var account: Account

    private fun openContactUs(): ContactUsActivity {
        account = signedUpAccount()
        logIn(account)
        start<SplashScreenActivity>(launcherIntent("pickable://settings/contact-us"))
        val screen = follow<ContactUsActivity>()
        // Taking the root screen off the queue here means the next nextStarted() returns whatever
        // the write button starts.
        assertEquals("DashboardActivity", nextStarted().screen) // the root screen under it
        return screen
    }

    /** Types [email] and picks the reason at [position] of the list (0 is the placeholder). */
    private fun ContactUsActivity.fill(email: String, position: Int) {
        findViewById<EditText>(R.id.contactUsEmailEditText).setText(email)
        findViewById<Spinner>(R.id.contactUsReasonSpinner).setSelection(position)
        // Lets the listeners on the text and on the selection update the button before the caller
        // checks it.
        idle()
    }

    private val ContactUsActivity.writeButton: View get() = findViewById(R.id.contactUsWriteMessageButton)

    @Test
    fun `an email and a reason open the help-desk request, with the email sent to the server`() {
        val screen = openContactUs()
        // An address with no dot in its domain keeps the button off even with a real reason.
        // Position 0, the placeholder, keeps it off even with a valid address. Only both together
        // turn it on.
        screen.fill("jane@example", 5)
        assertFalse(screen.writeButton.isEnabled)
        screen.fill("jane@example.com", 0)
        assertFalse(screen.writeButton.isEnabled)
        screen.fill("jane@example.com", 5)
        assertTrue(screen.writeButton.isEnabled)

        screen.writeButton.performClick()
        val form = nextStarted()
        assertEquals(RequestActivity::class.java.name, form.component?.className)
        start<RequestActivity>(form)
        // The last recorded request is the one the form just built from the screen's extras.
        val request = RequestActivity.recordedRequests().last()
        assertEquals("Pickable Android™", request.subject)
        assertEquals("jane@example.com", request.email)
        // Each custom field prints as id=value, and the last one carries the reason picked at
        // position 5.
        assertEquals(
            listOf("114099565654=source_android", "114099563674=android", "114099550053=1.0", "114099565954=reason_question"),
            request.customFields.map { it.toString() })
        // The email typed on the screen is also saved on the server's account.
        assertEquals("jane@example.com", account.email)
    }

    @Test
    fun `deleting the account, once confirmed, removes it and starts again signed out`() {
        val screen = openContactUs()
        // The reason at position 6 makes the button ask to delete the account instead of opening
        // the form.
        screen.fill("jane@example.com", 6)
        screen.writeButton.performClick()
        waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming is what triggers the deletion. Until then the account stays.
        ShadowDialog.getLatestDialog().findViewById<View>(AppR.id.confirmationOKButton).performClick()

        val next = nextStarted()
        assertEquals("SignupLandingActivity", next.screen)
        assertEquals("pickable://signup/landing", next.navigationState.uri.toString())
        // Deletion removes the account from the store and logs the app out locally, so the next
        // start lands on signup.
        assertNull(backend.store.byId(account.id))
        assertFalse(app.coreComponent.currentUser().isLoggedIn)
    }
}
