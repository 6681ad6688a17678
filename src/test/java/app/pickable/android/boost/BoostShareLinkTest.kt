/*
 * Checks the boost share link path. A logged-in user opening that link from the launcher reaches
 * the share screen over the dashboard and sees the rank. The test waits for the link fetched from
 * the backend, then shares it as plain text through ACTION_SEND.
 */
package app.pickable.android.boost

import android.content.Intent
import android.view.View
import android.widget.TextView

import app.pickable.android.AppTest
import app.pickable.android.boost.views.BoostShareLinkActivity
import app.pickable.android.splashscreen.views.SplashScreenActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BoostShareLinkTest : AppTest() {

    @Test
    fun `the user's boost link is fetched and shared`() {
        logIn(signedUpAccount())
        start<SplashScreenActivity>(launcherIntent("pickable://boost/share_link"))
        val screen = follow<BoostShareLinkActivity>()
        assertEquals("DashboardActivity", nextStarted().screen) // the root screen under it
        assertEquals("1st", screen.findViewById<TextView>(R.id.boostRankTextView).text.toString())

        val linkView = screen.findViewById<TextView>(R.id.boostLinkTextView)
        // The link arrives after the screen opens, so its text is polled until set.
        waitFor("the link") { linkView.text.isNotEmpty() }
        val link = linkView.text.toString()
        assertTrue(link, link.startsWith("https://pickable.service.example/boost/"))

        // The click must start only the share intent, which nextStarted then takes and checks.
        screen.findViewById<View>(R.id.boostShareLinkButton).performClick()
        val share = nextStarted()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
