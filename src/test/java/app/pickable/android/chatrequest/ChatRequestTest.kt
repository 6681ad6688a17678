/*
 * Drives the chat-request screens from the launcher and from deep links, then reads the backend's
 * store to check what was sent, accepted, refused or reported. like() covers the sending side: it
 * logs in, reaches the browser, swipes the first card to the right and returns the browser with
 * the send screen's intent, which each test starts itself. received() and deepLinkChild() cover
 * the receiving side, opening a request by its link on top of the home screen. Every helper logs
 * in before starting the splash screen, so the account must exist in the store before any screen
 * opens.
 */
package app.pickable.android.chatrequest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.AppTest
import app.pickable.android.R as AppR
import app.pickable.android.browser.R as BrowserR
import app.pickable.android.browser.views.BrowserActivity
import app.pickable.android.chatrequest.viewmodels.SendChatRequestViewModel
import app.pickable.android.chatrequest.views.AcceptChatRequestActivity
import app.pickable.android.chatrequest.views.BlockedChatRequestActivity
import app.pickable.android.chatrequest.views.SendChatRequestActivity
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account
import app.pickable.backend.BrowserArea
import app.pickable.backend.ChatRequest
import app.pickable.backend.ChatRequestArea
import app.pickable.backend.Picture
import app.pickable.backend.Session

import com.sendbird.android.SendBirdService

import java.awt.image.BufferedImage
import java.io.File

import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ChatRequestTest : AppTest() {

    @Test
    fun `a like sends the request with the last picture, which then goes with every like`() {
        // The home uri decides where the launcher leads, and like() needs it to be the browser.
        val account = signedUpAccount(home = "pickable://browser")
        val picture = picture()
        // A last picture stored before the send screen opens lets the send button turn on without
        // a gallery pick. The test waits for that below.
        ChatRequestArea.lastPictures[account.id] = picture
        val (browser, sendIntent) = like(account)
        val send = start<SendChatRequestActivity>(sendIntent)
        val sendButton = send.findViewById<View>(R.id.sendChatRequestButton)
        waitFor("the last picture") { sendButton.isEnabled }
        sendButton.performClick()

        waitFor("the answer") { send.isFinishing }
        // single() also checks that exactly one request reached the store.
        val request = backend.store.chatRequests.single()
        assertEquals(account, request.from)
        // The request's target is the profile behind the swiped card, which the browser hands to
        // the send screen under KEY_SESSION_ID.
        assertEquals(sendIntent.getStringExtra("KEY_SESSION_ID"), request.to.id)
        assertEquals(picture, request.pictureId)
        assertEquals(Activity.RESULT_OK, shadowOf(send).resultCode)
        // KEY_FORCE_RELOAD set to true is what makes the browser reload its deck after a
        // successful send.
        assertTrue(shadowOf(send).resultIntent.getBooleanExtra("KEY_FORCE_RELOAD", false))

        // "Always use this picture" was on: back in the browser, the profiles start again and the
        // next like sends its request at once.
        shadowOf(browser).receiveResult(sendIntent, shadowOf(send).resultCode, shadowOf(send).resultIntent)
        // A reload fills the deck again to a full page of BrowserArea.PAGE_SIZE cards.
        waitFor("the new page") { browser.deck().childCount == BrowserArea.PAGE_SIZE }
        browser.swipe()
        // This time the test drives no send screen, yet the store grows from one request to two,
        // so the swipe alone sent the request with the remembered picture.
        waitFor("the automatic request") { backend.store.chatRequests.size == 2 }
        assertEquals(picture, backend.store.chatRequests.last().pictureId)
    }

    @Test
    fun `a picture from the gallery is cropped, checked, uploaded and sent`() {
        val (_, sendIntent) = like(signedUpAccount(home = "pickable://browser"))
        val send = start<SendChatRequestActivity>(sendIntent)
        val sendButton = send.findViewById<View>(R.id.sendChatRequestButton)
        // With no last picture stored, the send button starts disabled until a picture is chosen
        // and checked.
        assertFalse(sendButton.isEnabled)
        // A 400×300 RGB PNG in the screen's cache directory serves as the image the gallery
        // returns.
        val gallery = File(send.cacheDir, "gallery.png").also { ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it) }

        // The gallery's answer, as the screen hands it on.
        ViewModelProviders.of(send).get(SendChatRequestViewModel::class.java)
            .activityResult(ActivityResult.create(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(gallery))))
        // The view model answers the gallery result by starting the crop screen. The test starts
        // that screen for real and hands its result code and intent back, replaying the full round
        // trip.
        val crop = nextStarted()
        val cropper = start<Activity>(crop)
        shadowOf(send).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitFor("the picture checked") { sendButton.isEnabled }
        sendButton.performClick()

        waitFor("the answer") { send.isFinishing }
        // The request's pictureId must point to a stored picture with a nonzero size, which shows
        // the cropped file was uploaded and linked to the request.
        val picture = requireNotNull(backend.store.pictures[backend.store.chatRequests.single().pictureId])
        assertTrue(picture.bytes > 0)
    }

    @Test
    fun `an anonymous request goes with the sender's own picture hidden`() {
        val account = signedUpAccount(home = "pickable://browser")
        val send = start<SendChatRequestActivity>(like(account).second)
        val anonymous = send.findViewById<View>(R.id.sendAnonymousChatRequestButton)
        // The anonymous button must be visible before it can be clicked. A click on a hidden view
        // would still fire here and hide a layout fault.
        assertEquals(View.VISIBLE, anonymous.visibility)
        anonymous.performClick()

        waitFor("the answer") { send.isFinishing }
        assertTrue(backend.store.chatRequests.single().anonymous)
        // The default of true in getBooleanExtra means this passes only if the screen put false
        // explicitly. A missing extra would fail it.
        assertFalse(shadowOf(send).resultIntent.getBooleanExtra("KEY_FORCE_RELOAD", true))
    }

    @Test
    fun `a request to a user who is gone ends with 666, and the browser starts again without her`() {
        val account = signedUpAccount(home = "pickable://browser")
        val (browser, sendIntent) = like(account)
        // The target account is found in the store by the same id the send screen received.
        val gone = requireNotNull(backend.store.byId(requireNotNull(sendIntent.getStringExtra("KEY_SESSION_ID"))))
        // Session(0, 0) starts and ends at time zero, so the target is no longer online when the
        // send screen opens.
        gone.session = Session(0, 0)
        val send = start<SendChatRequestActivity>(sendIntent)

        waitFor("the answer") { send.isFinishing }
        // The send screen finishes with result code 666 on its own, with no click. The browser is
        // handed that code so it can rebuild its deck without her.
        assertEquals(666, shadowOf(send).resultCode)
        shadowOf(browser).receiveResult(sendIntent, 666, shadowOf(send).resultIntent)
        waitFor("the new page") { browser.deck().childCount == BrowserArea.PAGE_SIZE }
        // Nothing is stored for a refused target.
        assertTrue(backend.store.chatRequests.isEmpty())
    }

    @Test
    fun `a received request opens from its link, and accepting it opens the chat`() {
        val (account, request) = received()
        val screen = openReceived(account, request)
        screen.findViewById<View>(R.id.acceptButton).performClick()

        // Accepting starts the chat screen for the channel created for the request. The same
        // channel url must be on the request, in the intent extra and known to the messaging
        // service.
        val chat = nextStarted()
        assertEquals("ChatActivity", chat.screen)
        assertEquals("accepted", request.status)
        val channel = requireNotNull(request.channelUrl)
        assertEquals(channel, chat.getStringExtra("KEY_CHAT_URL"))
        assertNotNull(SendBirdService.getMessages(channel))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `declining with no reason refuses the request, with a reason it reports it`() {
        val (account, refused) = received()
        // A second request from the same man, this one anonymous, so that the two decline paths
        // can be compared on one account.
        val reported = ChatRequestArea.create(backend, refused.from, account, picture(), anonymous = true)

        val first = openReceived(account, refused)
        // "Not my type" must end as a plain refusal, while "Fake profile" below must end as a
        // report.
        decline(first, "Not my type")
        waitFor("the refusal") { first.isFinishing }
        assertEquals("refused", refused.status)

        // The second screen opens from its link directly, reusing the account's login.
        val second = start<AcceptChatRequestActivity>(deepLinkChild(account, "pickable://chat/request/${reported.id}/received"))
        // The anonymous description shows only because this request was created with anonymous =
        // true.
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.anonymousDescriptionTextView).visibility)
        decline(second, "Fake profile")
        waitFor("the report") { second.isFinishing }
        assertEquals("reported", reported.status)
    }

    @Test
    fun `a request that is no longer there, or expires, closes the screen`() {
        val (account, answered) = received()
        // A request already answered makes the accept click close the screen instead of opening a
        // chat.
        answered.status = "refused"
        val screen = openReceived(account, answered)
        screen.findViewById<View>(R.id.acceptButton).performClick()
        waitFor("the closing") { screen.isFinishing }

        // The request is backdated so that it expires about five seconds after the test opens it.
        // For example, if LIFETIME is one day, it was created one day minus five seconds ago.
        val expiring = ChatRequest(backend.store.nextId().toInt(), answered.from, account, System.currentTimeMillis() - ChatRequestArea.LIFETIME + 5000)
        expiring.pictureId = picture()
        backend.store.chatRequests.add(expiring)
        val expired = start<AcceptChatRequestActivity>(deepLinkChild(account, "pickable://chat/request/${expiring.id}/received"))
        waitFor("the expiry") { expired.isFinishing }
        // Expiry closes the screen without changing the stored status.
        assertEquals("pending", expiring.status)
    }

    @Test
    fun `a blocked request opens the paywall`() {
        val (account, request) = received()
        // The /blocked link opens the paywall-gate screen for the same request.
        val blocked = start<BlockedChatRequestActivity>(deepLinkChild(account, "pickable://chat/request/${request.id}/blocked"))
        blocked.findViewById<View>(R.id.unlockChatRequestButton).performClick()

        val paywall = nextStarted()
        // Unlocking starts the paywall's navigation state and closes the blocked screen.
        assertEquals("pickable://paywall", paywall.navigationState.uri.toString())
        assertTrue(blocked.isFinishing)
    }

    /** The browser of [account], and the screen its first like opens. */
    private fun like(account: Account): Pair<BrowserActivity, Intent> {
        // Logging in must come before the splash screen starts, because the splash screen picks
        // the home screen from the logged-in account.
        logIn(account)
        start<SplashScreenActivity>(launcherIntent())
        val browser = follow<BrowserActivity>()
        // The swipe is only meaningful once at least one card is on the deck.
        waitFor("the profiles") { browser.deck().childCount > 0 }
        browser.swipe()
        // The swipe makes the browser start the send screen. Its intent is returned unstarted so
        // each test can change the store first.
        return browser to nextStarted()
    }

    /** A woman's account with a request a browsed man sent her. */
    private fun received(): Pair<Account, ChatRequest> {
        val account = signedUpAccount(home = "pickable://dashboard/offline", gender = "f")
        // Any man other than the account itself. first throws if the store ships none.
        val man = backend.store.accounts.first { it.gender == "m" && it != account }
        // Created through ChatRequestArea, so the request is stored and pending, as the accept and
        // decline tests expect.
        return account to ChatRequestArea.create(backend, man, account, picture(), anonymous = false)
    }

    private fun openReceived(account: Account, request: ChatRequest): AcceptChatRequestActivity =
        start(deepLinkChild(account, "pickable://chat/request/${request.id}/received"))

    /** The screen the app opens on top of the home screen for [link]. */
    private fun deepLinkChild(account: Account, link: String): Intent {
        // The splash screen starts two screens: the linked one first, then the home screen it sits
        // on.
        logIn(account)
        start<SplashScreenActivity>(launcherIntent(link))
        val child = nextStarted()
        // The home screen's intent is taken off the queue here, so a later nextStarted() returns
        // only what the linked screen starts.
        nextStarted()
        return child
    }

    private fun decline(screen: AcceptChatRequestActivity, reason: String) {
        screen.findViewById<View>(R.id.refuseButton).performClick()
        // The refuse click opens a dialog of reasons asynchronously, hence the wait.
        waitFor("the reasons") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Each row of the reasons table holds a text view. The row whose text equals the reason is
        // clicked, and first throws if no row matches.
        val reasons = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(AppR.id.reportReasonTableLayout)
        (0 until reasons.childCount).map { reasons.getChildAt(it).findViewById<TextView>(AppR.id.reportReasonTextView) }
            .first { it.text == reason }.performClick()
    }

    /**
     * Stores a picture record under a fresh store id and returns that id, which requests keep as
     * their pictureId.
     */
    private fun picture(): String = backend.store.nextId().also { backend.store.pictures[it] = Picture(it, 1000) }

    private fun BrowserActivity.deck(): ViewGroup = findViewById(BrowserR.id.browserKoloda)

    /** A finger dragging the top card to the right. */
    private fun BrowserActivity.swipe() {
        // Four events with one down time drag from 20% to 90% of the deck's width at half its
        // height. On a 1000-pixel-wide deck that is x = 200, 500, 900, 900, a rightward drag the
        // deck takes as a like.
        val deck = deck()
        val y = deck.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.2f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 0.9f, MotionEvent.ACTION_UP to 0.9f)
            .forEach { (action, x) -> deck.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x * deck.width, y, 0)) }
        // idle() runs the work the swipe posted, so the send screen's start is queued before the
        // caller reads it.
        idle()
    }
}
