/*
 * Drives the onboarding screens end to end against the test backend. An account signed up with a
 * given home link logs in through its magic link on the splash screen and lands on a welcome
 * screen. There it taps a button that starts an online session on the backend. The helpers chain
 * in that order: startAfterLogin gives the screen that becomePickable taps, and throughStatus
 * follows the resulting status screen one step further. Every check of backend state reads the
 * Account object that the store holds.
 */
package app.pickable.android.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import app.pickable.android.AppTest
import app.pickable.android.R as AppR
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Instant

class OnboardingTest : AppTest() {

    /** Logs [account] in by its magic link and opens the screen its start leads to. */
    private fun startAfterLogin(account: Account): Activity {
        // The magic link rides on a launcher intent into the splash screen, and follow returns the
        // activity the splash screen started, which is the one the account's home link selects.
        start<SplashScreenActivity>(launcherIntent(magicLink(account)))
        return follow()
    }

    /**
     * Taps [button]: the session the stand-in starts shows in the dialog's countdown, and the next
     * screen starts only once the dialog is dismissed.
     */
    private fun becomePickable(screen: Activity, button: Int, account: Account): Intent {
        // The click sends the session request, and the dialog shows only once the backend has
        // answered, so the session checks come after the wait.
        screen.findViewById<View>(button).performClick()
        waitFor("the session dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val session = requireNotNull(account.session)
        assertTrue(session.isOnline)
        // A session lasts exactly one hour: 60 × 60,000 ms = 3,600,000 ms between start and end.
        assertEquals(60 * 60_000L, session.ends - session.started)
        // The app keeps the end as an ISO-8601 string, which must equal the backend's
        // epoch-millisecond end formatted by Instant.
        assertEquals(Instant.ofEpochMilli(session.ends).toString(), app.coreComponent.currentSession().getSession().ends)

        val dialog = ShadowDialog.getLatestDialog()
        val countdown = dialog.findViewById<TextView>(AppR.id.sessionStartCountdownTextView)
        // Some time has passed since the session started, so the countdown already reads just
        // under an hour, from 00:59:00 to 00:59:59, never 01:00:00.
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("00:59:[0-5][0-9]")))
        // Running pending work and then finding no started activity shows that the next screen
        // waits for the dialog rather than for the request.
        idle()
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Tapping outside the dialog's content dismisses it, and only that dismissal starts the
        // next screen.
        dialog.findViewById<View>(AppR.id.dialogBackgroundFrameLayout).performClick()
        assertFalse(dialog.isShowing)
        return nextStarted()
    }

    /** From [home], becomes pickable with [button], then taps [statusButton]: the screen the status screen starts. */
    private fun throughStatus(home: String, button: Int, statusButton: Int): Intent {
        // The home link picks which welcome screen the login opens, which in turn picks the button
        // id the caller must pass.
        val account = signedUpAccount(home = home)
        // Starts the status screen from the intent becomePickable returned, so the session already
        // exists when it opens.
        val status = start<Activity>(becomePickable(startAfterLogin(account), button, account))
        status.findViewById<View>(statusButton).performClick()
        return nextStarted()
    }

    @Test
    fun `welcome after signup - becoming pickable starts a session, then the profile status`() {
        val account = signedUpAccount(home = "pickable://onboarding/welcome")
        val welcome = startAfterLogin(account)
        assertEquals("OnBoardingWelcomeActivity", welcome.intent.screen)

        val next = becomePickable(welcome, R.id.welcomeBecomePickableButton, account)
        assertEquals("OnBoardingProfileStatusActivity", next.screen)
        assertEquals("pickable://onboarding/profile-status", next.navigationState.uri.toString())
    }

    @Test
    fun `welcome back after login - becoming pickable starts a session, then the browsing status`() {
        val account = signedUpAccount(home = "pickable://onboarding/welcome-back")
        val welcomeBack = startAfterLogin(account)
        assertEquals("OnBoardingWelcomeBackActivity", welcomeBack.intent.screen)

        val next = becomePickable(welcomeBack, R.id.welcomeBecomeBackPickableButton, account)
        assertEquals("OnBoardingBrowsingStatusActivity", next.screen)
        assertEquals("pickable://onboarding/browsing-status", next.navigationState.uri.toString())
    }

    @Test
    fun `profile status leads to the browser, where a new start leads too`() {
        val next = throughStatus("pickable://onboarding/welcome", R.id.welcomeBecomePickableButton, R.id.profileStatusLetsGoButton)
        assertEquals("BrowserActivity", next.screen)
        assertEquals("pickable://browser", next.navigationState.uri.toString())

        // A plain launcher start with no link still reaches the browser, so finishing the profile
        // status changed the account's home on the backend.
        start<Activity>(launcherIntent())
        assertEquals("BrowserActivity", nextStarted().screen)
    }

    @Test
    fun `browsing status leads to the dashboard, online with the session's countdown`() {
        val next = throughStatus("pickable://onboarding/welcome-back", R.id.welcomeBecomeBackPickableButton, R.id.browsingStatusGetStartedButton)
        assertEquals("DashboardActivity", next.screen)
        assertEquals("pickable://dashboard/online", next.navigationState.uri.toString())

        val dashboard = start<Activity>(next)
        waitFor("the online view") { dashboard.findViewById<View>(AppR.id.dashboardOnlineNestedScrollView).isShown }
        val countdown = dashboard.findViewById<TextView>(AppR.id.dashboardCountDownTimerTextView)
        waitFor("the countdown") { countdown.text.matches(Regex("00:59:[0-5][0-9]")) }
        assertFalse(dashboard.findViewById<View>(AppR.id.containerDashboardOfflineLinearLayout).isShown)
    }

    @Test
    fun `a refused session start shows the server's error and stays`() {
        val account = signedUpAccount(home = "pickable://onboarding/welcome")
        val welcome = startAfterLogin(account)
        // Removing the account under the store's lock makes the backend reject the session request
        // for this still-logged-in app.
        synchronized(backend.store) { backend.store.accounts.remove(account) }

        welcome.findViewById<View>(R.id.welcomeBecomePickableButton).performClick()
        // The toast text is the backend's own error message, shown as the server sent it.
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "Not logged in" }
        // On failure, neither the session dialog nor any navigation happens, so the user stays on
        // the welcome screen.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
