/*
 * Checks where the splash screen sends the user in four cases: a new user, a logged-in user, a
 * deep link, and a magic link that is whole or cut. Each test sets up the account and login,
 * starts the splash from a launcher intent, and reads the intents it starts, together with what
 * the app now keeps as the current user.
 */
package app.pickable.android.splashscreen

import app.pickable.android.AppTest
import app.pickable.android.splashscreen.views.SplashScreenActivity

import com.sendbird.android.SendBird

import org.junit.Assert.assertEquals
import org.junit.Test

class SplashScreenTest : AppTest() {

    @Test
    fun `a new user's cold start leads to the signup landing`() {
        // Nobody is logged in, so the start leads to the signup landing.
        start<SplashScreenActivity>(launcherIntent())
        val next = nextStarted()
        assertEquals("SignupLandingActivity", next.screen)
        assertEquals("pickable://signup/landing", next.navigationState.uri.toString())
        // The messages and rewards were fetched and kept.
        assertEquals("Fake profile", app.coreComponent.appMessages().messages()?.reportReason?.browser?.get("fake"))
        // The reward list fetched at start holds three entries.
        assertEquals(3, app.coreComponent.rewards().rewards().size)
    }

    @Test
    fun `a logged-in user's start connects the chat and leads to the screen the server names`() {
        val account = signedUpAccount(home = "pickable://dashboard/offline")
        logIn(account)
        start<SplashScreenActivity>(launcherIntent())
        val next = nextStarted()
        assertEquals("DashboardActivity", next.screen)
        assertEquals("pickable://dashboard/offline", next.navigationState.uri.toString())
        // The chat connects as the user whose id is the account id.
        assertEquals(account.id, SendBird.getCurrentUser()?.userId)
        // Billing answers unpaid.
        assertEquals(false, app.coreComponent.currentUser().isSubscriber)
    }

    @Test
    fun `a deep link opens its root screen with the linked screen on top`() {
        logIn(signedUpAccount(home = "pickable://dashboard/offline"))
        // The link's URI is passed in the launcher intent.
        start<SplashScreenActivity>(launcherIntent("pickable://settings"))
        // The first intent taken is the linked screen and the second is its root, the dashboard.
        val child = nextStarted()
        val root = nextStarted()
        assertEquals("SettingsActivity", child.screen)
        assertEquals("pickable://settings", child.navigationState.uri.toString())
        assertEquals("DashboardActivity", root.screen)
    }

    @Test
    fun `the magic link logs the user in, then the start goes on for that user`() {
        val account = signedUpAccount(home = "pickable://onboarding/welcome-back")
        // The magic link alone logs the account in: its access token, chat token and user id all
        // become the current user's.
        start<SplashScreenActivity>(launcherIntent(magicLink(account)))
        val next = nextStarted()
        assertEquals("OnBoardingWelcomeBackActivity", next.screen)
        val currentUser = app.coreComponent.currentUser()
        assertEquals(account.token, currentUser.getAccessToken())
        assertEquals(account.chatToken, currentUser.getSendbirdAccessToken())
        assertEquals(account.id, currentUser.user.id)
    }

    @Test
    fun `a magic link lacking a parameter logs nobody in, and the start goes on as a new user's`() {
        val account = signedUpAccount()
        // Cutting the link at "&sendbird_token" drops that parameter and every one after it, so
        // nobody is logged in and the new-user path is taken.
        start<SplashScreenActivity>(launcherIntent(magicLink(account).substringBefore("&sendbird_token")))
        assertEquals("SignupLandingActivity", nextStarted().screen)
        assertEquals(null, app.coreComponent.currentUser().getAccessToken())
    }
}
