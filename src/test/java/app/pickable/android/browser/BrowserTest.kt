/*
 * Drives the profile browser against the backend's store. Each test logs an account in, opens the
 * app from the launcher, follows the splash to BrowserActivity and waits for a first page of
 * cards. Cards are moved by synthetic touch events on the Koloda deck. Results are read from the
 * store, from BrowserArea's passed and reported sets, from ChatRequestArea, and from the intents
 * the screen starts. The helpers at the end read the deck and its top card and perform a swipe,
 * and tests that fix the Joda clock put it back in a finally block.
 */
package app.pickable.android.browser

import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.AppTest
import app.pickable.android.R as AppR
import app.pickable.android.browser.swipe.Koloda
import app.pickable.android.browser.viewmodels.BrowserViewModel
import app.pickable.android.browser.views.BrowserActivity
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account
import app.pickable.backend.BrowserArea
import app.pickable.backend.ChatRequestArea
import app.pickable.backend.Picture

import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BrowserTest : AppTest() {

    @Test
    fun `profiles page in, a swipe right opens the send chat request screen once, a swipe left passes`() {
        val account = signedUpAccount(home = "pickable://browser")
        val browser = openBrowser(account)
        val (first, second) = womenByDistance(account)
        assertEquals(BrowserArea.PAGE_SIZE, browser.deck.childCount)
        // The top card is the nearest woman, in the order womenByDistance gives.
        assertEquals(first.description, browser.topText(R.id.pickableProfileDescriptionTextView))

        browser.swipe(right = true)
        val sendChatRequest = nextStarted()
        assertEquals("SendChatRequestActivity", sendChatRequest.screen)
        assertEquals(first.id, sendChatRequest.getStringExtra("KEY_SESSION_ID"))
        assertEquals("pickable://chat/user/${first.id}/request/send", sendChatRequest.navigationState.uri.toString())
        // One swipe, one like: nothing else was opened.
        repeat(5) { idle() }
        assertNull(shadowOf(app).nextStartedActivity)

        browser.swipe(right = false)
        // A pass starts no screen; it only lands in the backend's passed set for this account,
        // hence the wait.
        waitFor("the pass") { BrowserArea.passed[account.id]?.contains(second.id) == true }
    }

    @Test
    fun `the deck pages in the next profiles, shows the empty view at the end, and the reload brings the passed ones back`() {
        val browser = openBrowser()
        // Each pass waits for a card at rest, with translationX back to 0, so every drag starts on
        // a card settled in place; after five passes the deck is expected to run out across its
        // pages.
        repeat(5) { swiped ->
            waitFor("card ${swiped + 1}") { browser.deck.childCount > 0 && browser.deck.topCard().translationX == 0f }
            browser.swipe(right = false)
        }
        waitFor("the empty view") { browser.findViewById<View>(R.id.browserEmptyLinearLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, browser.findViewById<View>(R.id.likePassRelativeLayout).visibility)

        browser.findViewById<View>(R.id.reloadBrowserButton).performClick()
        // The reload fetches again with the passed profiles counted back in, so a full page
        // returns.
        waitFor("the profiles again") { browser.deck.childCount == BrowserArea.PAGE_SIZE }
        assertEquals(View.GONE, browser.findViewById<View>(R.id.browserEmptyLinearLayout).visibility)
    }

    @Test
    fun `with the automatic chat request on, a swipe right sends the request at once`() {
        val account = signedUpAccount(home = "pickable://browser")
        // With a picture set for this account, a like sends the chat request itself instead of
        // opening the send screen, as the assertNull below checks.
        ChatRequestArea.autoflowPictures[account.id] = picture()
        val browser = openBrowser(account)
        val liked = womenByDistance(account).first()

        browser.swipe(right = true)
        waitFor("the chat request") { backend.store.chatRequests.any { it.from == account && it.to == liked } }
        // single() also checks that the one swipe made exactly one request, carrying the picture
        // set above.
        assertEquals(ChatRequestArea.autoflowPictures[account.id], backend.store.chatRequests.single().pictureId)
        // The like counts towards the first reward.
        waitFor("the reward level") { browser.findViewById<android.widget.ProgressBar>(R.id.gameProgressBar).progress == 20 }
        // Even with the request sent, no screen was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `a report sends the chosen reason and takes the card away`() {
        val account = signedUpAccount(home = "pickable://browser")
        val browser = openBrowser(account)
        val (first, second) = womenByDistance(account)

        // The report button sits on the top card, and its dialog of reasons appears once the
        // looper runs.
        browser.deck.topCard().findViewById<View>(R.id.pickableProfileReportButtonFrameLayout).performClick()
        idle()
        // The dialog's ids come from the app's R, imported as AppR, while the bare R in this file
        // resolves to this package's own R.
        val reasons = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(AppR.id.reportReasonTableLayout)
        // Rows are matched by their text, so the test follows the wording, not the row order.
        val fake = (0 until reasons.childCount).map { reasons.getChildAt(it).findViewById<TextView>(AppR.id.reportReasonTextView) }
            .first { it.text == "Fake profile" }
        fake.performClick()

        waitFor("the report") { BrowserArea.reported[account.id]?.contains(first.id) == true }
        // A card with no description shows a fixed placeholder, so the expected text falls back to
        // it.
        waitFor("the next card") { browser.topText(R.id.pickableProfileDescriptionTextView) == second.description.orEmpty().ifEmpty { "No description yet" } }
        assertEquals("Thanks, the profile was reported", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the fifth like unlocks the first reward, and the gift shows the next one's incentive`() {
        val account = signedUpAccount(home = "pickable://browser")
        ChatRequestArea.autoflowPictures[account.id] = picture()
        // Four likes already sent, to users this one doesn't browse.
        val men = backend.store.accounts.filter { it.gender == "m" && it != account }
        // men[it % men.size] reuses men when there are fewer than four, so four likes are stored
        // as long as the store holds at least one man.
        repeat(4) { ChatRequestArea.create(backend, account, men[it % men.size], picture(), anonymous = false) }
        val browser = openBrowser(account)
        val progress = browser.findViewById<android.widget.ProgressBar>(R.id.gameProgressBar)
        // Each like moves the bar by 20, so the four stored likes read 80 and the fifth fills it.
        waitFor("the reward level") { progress.progress == 80 }

        browser.swipe(right = true)
        waitFor("the unlocked reward") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.rewardUnlockedTitleTextView)?.text == "Bronze" }
        // After the unlock, the bar starts over toward the next level.
        waitFor("the next level") { progress.progress == 25 }

        // The game icon opens the dialog that states what the next level needs.
        browser.findViewById<View>(R.id.gameIconImageView).performClick()
        waitFor("the incentive") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.rewardIncentiveTextView)?.text == "Get 20 likes to unlock the silver level"
        }
    }

    @Test
    fun `back after more than 5 minutes away, the browser goes where the server says`() {
        val account = signedUpAccount(home = "pickable://browser")
        val browser = openBrowser(account)
        val now = System.currentTimeMillis()
        try {
            // The Joda clock is fixed at each step, so the time away is exactly what the test
            // sets; the finally block puts the system clock back for later tests.
            DateTimeUtils.setCurrentMillisFixed(now)
            browser.onActivityBackgrounded()
            // Four minutes away is under the five-minute limit, so coming back starts nothing.
            DateTimeUtils.setCurrentMillisFixed(now + 4 * 60_000)
            browser.onActivityForegrounded()
            repeat(10) { idle() }
            assertNull(shadowOf(app).nextStartedActivity)

            // Only the server-side home changes, so a screen started next must come from asking
            // the server again.
            account.home = "pickable://dashboard/offline"
            // Six minutes after the background call the limit is passed, and the browser opens the
            // server's home.
            DateTimeUtils.setCurrentMillisFixed(now + 6 * 60_000)
            browser.onActivityForegrounded()
            val next = nextStarted()
            assertEquals("DashboardActivity", next.screen)
            assertEquals("pickable://dashboard/offline", next.navigationState.uri.toString())
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    @Test
    fun `a new location is sent and the profiles around it are fetched again`() {
        val account = signedUpAccount(home = "pickable://browser")
        val browser = openBrowser(account)
        // The farthest woman, so moving to her spot changes which card comes first.
        val far = womenByDistance(account).last()

        // What the fused location provider hands the screen.
        ViewModelProviders.of(browser).get(BrowserViewModel::class.java).inputs
            .lastLocation(Location("gps").apply { latitude = requireNotNull(far.latitude); longitude = requireNotNull(far.longitude) })

        // The location reaches the server: the account now holds her coordinates.
        waitFor("the new location") { account.latitude == far.latitude && account.longitude == far.longitude }
        // At her own coordinates she is the nearest, so her card tops the fetched deck.
        waitFor("the profiles around it") { browser.topText(R.id.pickableProfileDescriptionTextView) == far.description }
    }

    /** The browser reached from the launcher, for a logged-in user whose start leads there. */
    private fun openBrowser(account: Account = signedUpAccount(home = "pickable://browser")): BrowserActivity {
        logIn(account)
        start<SplashScreenActivity>(launcherIntent())
        val browser = follow<BrowserActivity>()
        // The splash leads here only because the account's home is the browser link.
        waitFor("the first page of profiles") { browser.deck.childCount > 0 }
        return browser
    }

    /**
     * A fresh store id registered as a picture, for tests that need a picture the backend knows.
     */
    private fun picture(): String = backend.store.nextId().also { backend.store.pictures[it] = Picture(it, 1000) }

    private fun womenByDistance(account: Account) =
        backend.store.accounts.filter { it.gender == "f" && it.session != null }.sortedBy { BrowserArea.distance(account, it) }

    private val BrowserActivity.deck: Koloda get() = findViewById(R.id.browserKoloda)

    /** Cards join under the others: the top one is the last child. */
    private fun Koloda.topCard(): View = getChildAt(childCount - 1)

    /**
     * Callers must have a card on the deck first, or topCard has no child to return.
     */
    private fun BrowserActivity.topText(id: Int): String = deck.topCard().findViewById<TextView>(id).text.toString()

    /** A finger dragging the top card over half the deck's width. */
    private fun BrowserActivity.swipe(right: Boolean) {
        // The drag runs along the deck's middle row.
        val y = deck.height / 2f
        val from = deck.width / 2f
        // For a deck 1000 wide, a right swipe goes from 500 to 1100 through 800, and a left swipe
        // to -100 through 200.
        val to = if (right) from + deck.width * 0.6f else from - deck.width * 0.6f
        val time = SystemClock.uptimeMillis()
        // Down, two moves and up, all stamped with one time, give the deck a whole gesture to
        // judge.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, x) -> deck.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0)) }
        // One idle round lets the swipe's follow-up work run before the caller checks.
        idle()
    }
}
