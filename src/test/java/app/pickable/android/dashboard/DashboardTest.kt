/*
 * Drives the dashboard and the no-valid-picture screen from the launcher against the backend.
 * Wherever the tests change the shared store, they do it inside synchronized(backend.store). A
 * test first shapes the store with accounts, sessions, chat requests and refused pictures,
 * launches the app for a logged-in account, then pushes changes through DashboardArea and waits
 * for the views to follow. Screens started for a result are read with nextStartedForResult and
 * answered with receiveResult, which replays the gallery, crop and location-settings round trips.
 * The two shadow classes at the end replace the location settings check and the last-location
 * lookup for the one test that uses them.
 */
package app.pickable.android.dashboard

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import app.pickable.android.AppTest
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.backend.Account
import app.pickable.backend.ChatRequest
import app.pickable.backend.DashboardArea
import app.pickable.backend.OnboardingArea
import app.pickable.backend.Session

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit

import javax.imageio.ImageIO

class DashboardTest : AppTest() {

    /**
     * Fixed when the test instance is built, so every session in a test is measured from the same
     * instant.
     */
    private val now = System.currentTimeMillis()
    private val hour = TimeUnit.HOURS.toMillis(1)

    /** The profiles the stand-in ships end their sessions: the user is alone in the region. */
    @Before
    fun quietRegion() = synchronized(backend.store) { backend.store.accounts.forEach { it.session = null } }

    /** Logs [account] in and opens the app from its launcher: the screen its start leads to. */
    private fun <T : Activity> launch(account: Account): T {
        // Logs in before starting so the launcher leads to the account's home. follow() returns
        // that screen, cast to whatever T the caller asks for.
        logIn(account)
        start<Activity>(launcherIntent())
        return follow()
    }

    /** An account whose session runs until [ends]. */
    private fun onlineAccount(ends: Long = now + hour) =
        signedUpAccount(home = DashboardArea.ONLINE).apply { session = Session(now - 1000, ends) }

    /**
     * A new account from a phone number, with gender "f" and a one-hour session, counted as a
     * woman browsing.
     */
    private fun woman(phone: String) = synchronized(backend.store) {
        backend.store.create(phone).apply { gender = "f"; session = Session(now, now + hour) }
    }

    /**
     * isShown is true only if the view and all its ancestors are visible, so a view inside a
     * hidden container reads false.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id).isShown

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Waits until a screen wanted for a result is started and returns it.
     */
    private fun Activity.nextStartedForResult(): ShadowActivity.IntentForResult {
        var next: ShadowActivity.IntentForResult? = null
        // Screens started with no result wanted (request code -1) are passed over.
        waitFor("a screen started for a result") {
            // Pulls from the queue until it is empty or an entry has a request code of 0 or more.
            // Skipped entries are consumed and cannot be read later.
            next = generateSequence { shadowOf(this).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }
            next != null
        }
        return requireNotNull(next)
    }

    /**
     * The drawable resource the image view was last set from, as Robolectric records it.
     */
    private fun imageOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun `becoming pickable from the offline view starts a session and shows the online view`() {
        val account = signedUpAccount(home = DashboardArea.OFFLINE)
        val dashboard = launch<Activity>(account)
        waitFor("the offline view") { dashboard.shows(R.id.containerDashboardOfflineLinearLayout) }

        dashboard.click(R.id.becomePickableDashboardOfflineButton)

        waitFor("the online view") { dashboard.shows(R.id.dashboardOnlineNestedScrollView) }
        // Becoming pickable also shows a dialog over the online view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(account.session!!.isOnline)
        assertEquals(DashboardArea.ONLINE, account.home)
        // "1st" holds because quietRegion cleared every other session, leaving this user alone.
        assertEquals("1st", dashboard.text(R.id.dashboardSessionInYourRegionTextView))
    }

    @Test
    fun `a start refused because the picture was refused meanwhile leads to the no-valid-picture screen`() {
        val account = signedUpAccount(home = DashboardArea.OFFLINE)
        val dashboard = launch<Activity>(account)
        waitFor("the offline view") { dashboard.shows(R.id.containerDashboardOfflineLinearLayout) }
        // The picture is refused after the offline view has loaded, so the start request itself is
        // what the server refuses.
        DashboardArea.rejectPicture(backend, account, "group")

        dashboard.click(R.id.becomePickableDashboardOfflineButton)

        val next = nextStarted()
        assertEquals("NoValidPictureActivity", next.screen)
        assertEquals(DashboardArea.NO_VALID_PICTURE, next.navigationState.uri.toString())
        // A refused start creates no session.
        assertNull(account.session)
    }

    @Test
    fun `the online view counts down the session and follows its live counts and boost over the websocket`() {
        val account = onlineAccount()
        val dashboard = launch<Activity>(account)
        waitFor("the online view") { dashboard.shows(R.id.dashboardOnlineNestedScrollView) }
        // The session has about an hour left and shows as HH:MM:SS. For example, 59 minutes 58
        // seconds shows as 00:59:58, which matches 00:5x:xx.
        waitFor("the countdown") { dashboard.text(R.id.dashboardCountDownTimerTextView).matches(Regex("00:5\\d:\\d\\d")) }
        assertEquals("1st", dashboard.text(R.id.dashboardSessionInYourRegionTextView))

        // A woman browses and sends a chat request; another man, more viewed, becomes pickable.
        val woman = woman("+33600000002")
        // All changes are made under the lock and published together by sessionChanged below, so
        // the screen sees one consistent update.
        synchronized(backend.store) {
            // The new man has 9 views against this user's 5, which pushes this user to second
            // place.
            backend.store.create("+33600000003").apply { gender = "m"; session = Session(now, now + hour).apply { views = 9 } }
            account.session!!.views = 5
            backend.store.chatRequests.add(ChatRequest(1, woman, account, now))
        }
        // Tells the dashboard over its socket that the session data changed.
        DashboardArea.sessionChanged(backend)

        waitFor("the new counts") {
            // 5 views, 1 chat request and 1 woman online are this user's new numbers.
            dashboard.text(R.id.dashboardSessionViewsTextView) == "5" && dashboard.text(R.id.dashboardSessionCRTextView) == "1" &&
                dashboard.text(R.id.dashboardSessionWomenBrowsingTextView) == "1"
        }
        assertEquals("2nd", dashboard.text(R.id.dashboardSessionInYourRegionTextView))
        // The trend shows down because the rank fell from 1st to 2nd.
        assertEquals(R.drawable.ic_trend_down, imageOf(dashboard.findViewById(R.id.trendIconImageView)))

        // total = 2 shows as "2x". minutes = 30 makes the countdown read 29:xx soon after it
        // starts.
        DashboardArea.boost(backend, account, total = 2, minutes = 30)

        waitFor("the boost countdown") { dashboard.shows(R.id.boostCountDownView) && dashboard.text(R.id.boostCountDownTextView).startsWith("29:") }
        assertEquals("2x", dashboard.text(R.id.boostCountTextView))
        // The online description is hidden while the boost is shown.
        assertTrue(!dashboard.shows(R.id.dashboardOnlineDescriptionTextView))
    }

    @Test
    fun `when the session is over the dashboard shows its result`() {
        // The session ends two seconds after now. The wait below allows up to 30 seconds for the
        // result view.
        val account = onlineAccount(ends = now + 2000)
        val woman = woman("+33600000002")
        synchronized(backend.store) {
            account.session!!.views = 7
            backend.store.chatRequests.add(ChatRequest(1, woman, account, now))
        }
        val dashboard = launch<Activity>(account)
        waitFor("the online view") { dashboard.shows(R.id.dashboardOnlineNestedScrollView) }

        waitFor("the session result", seconds = 30) { dashboard.shows(R.id.dashboardSessionResultNestedScrollView) }
        assertEquals("1st", dashboard.text(R.id.dashboardSessionResultPositionTextView))
        assertEquals("7", dashboard.text(R.id.dashboardSessionResultViewsTextView))
        assertEquals("1", dashboard.text(R.id.dashboardSessionResultCRTextView))
        // When the session ends, the account's home moves to the result view, so a later launch
        // opens there.
        assertEquals(DashboardArea.SESSION_RESULT, account.home)
    }

    @Test
    fun `a session over while the user was away shows its result with the position it had`() {
        val account = signedUpAccount(home = DashboardArea.ONLINE)
        synchronized(backend.store) {
            // A man with an online session and a latitude, placed in the region ahead of this
            // user.
            backend.store.create("+33600000003").apply { gender = "m"; latitude = 48.85; session = Session(now - 1000, now + hour) }
            // A session of zero minutes is already over when the app opens, so the result is all
            // the user sees.
            OnboardingArea.startSession(backend.store, account, minutes = 0)
        }
        val dashboard = launch<Activity>(account)

        waitFor("the session result") { dashboard.shows(R.id.dashboardSessionResultNestedScrollView) }
        // The position kept for the ended session is 2nd, because the other man was online in the
        // region.
        assertEquals("2nd", dashboard.text(R.id.dashboardSessionResultPositionTextView))
    }

    @Test
    fun `the chat icon tells of pending chat requests, and the toolbar opens the chat, profile and boost screens`() {
        val account = onlineAccount()
        val woman = woman("+33600000002")
        synchronized(backend.store) { backend.store.chatRequests.add(ChatRequest(1, woman, account, now)) }
        val dashboard = launch<Activity>(account)
        val chatIcon = dashboard.findViewById<ImageView>(R.id.chatIconImageView)
        // The filled chat icon means there is a pending request, here the one stored above.
        waitFor("the filled chat icon") { imageOf(chatIcon) == R.drawable.ic_chat_filled }

        // Each button is waited for, clicked, and the screen it starts is recorded with its uri.
        // The order of the list is the order checked below.
        val opened = listOf(R.id.dashboardOpenChatFrameLayout, R.id.dashboardUserPictureFrameLayout, R.id.boostMeButton).map { id ->
            waitFor("the button") { dashboard.shows(id) }
            dashboard.click(id)
            nextStarted().run { screen to navigationState.uri.toString() }
        }
        assertEquals(listOf(
            "ChannelsActivity" to "pickable://chat/all", "UserProfileActivity" to "pickable://user/profile",
            "BoostShareLinkActivity" to "pickable://boost/share_link"), opened)
    }

    @Test
    @Config(shadows = [LocationOff::class, LastLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun `once the user turns the location on, the dashboard sends the last known location`() {
        // With the permission already granted, the dashboard goes straight to checking the
        // location settings.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val account = signedUpAccount(home = DashboardArea.OFFLINE)
        val dashboard = launch<Activity>(account)

        // LocationOff makes the check fail with a resolvable error, so the dashboard starts its
        // resolution for a result with request code 1.
        val settings = dashboard.nextStartedForResult()
        assertEquals(1, settings.requestCode)
        // Answering RESULT_OK stands for the user turning the location on. The dashboard then asks
        // LastLocation and sends its coordinates.
        shadowOf(dashboard).receiveResult(settings.intent, Activity.RESULT_OK, null)

        // The store is read under the lock because the server writes the coordinates on its own
        // thread.
        waitFor("the location") { synchronized(backend.store) { account.latitude == 45.76 && account.longitude == 4.83 } }
    }

    @Test
    fun `a refused picture is replaced by one from the gallery, cropped, uploaded and set on the user`() {
        val account = signedUpAccount()
        DashboardArea.rejectPicture(backend, account, "no_face")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        logIn(account)
        // The profile the app holds goes out again with the new picture.
        app.coreComponent.currentUser().refresh(UserMe(account.id, Gender.MAN, description = "Hello", age = 30))
        start<Activity>(launcherIntent())
        val screen = follow<AppCompatActivity>()
        // The refusal reason "no_face" is shown as readable text.
        waitFor("the reason") { screen.text(R.id.rejectPictureSubtitleTextView) == "Your face must be visible" }

        pickAndCrop(screen)
        // Clears the gallery and crop screens from the queue so that nextStarted() returns the
        // screen opened after the update.
        shadowOf(app).clearNextStartedActivities()
        screen.click(R.id.updateUserPictureButton)

        val next = nextStarted()
        assertEquals("DashboardActivity", next.screen)
        assertEquals(DashboardArea.OFFLINE, next.navigationState.uri.toString())
        synchronized(backend.store) {
            // The picture the account now points to must have a nonzero size, which proves the
            // upload happened.
            assertTrue(backend.store.pictures.getValue(requireNotNull(account.pictureId)).bytes > 0)
            assertEquals("Hello", account.description)
            assertEquals(DashboardArea.OFFLINE, account.home)
        }
    }

    @Test
    fun `a cancelled gallery pick leaves the picture to choose`() {
        val account = signedUpAccount()
        DashboardArea.rejectPicture(backend, account, "quality")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = launch<AppCompatActivity>(account)

        val gallery = pick(screen)
        // A cancelled result carries no data, so nothing can be cropped.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null)
        // Several idle passes let any chain of posted work finish before the test asserts that
        // nothing happened.
        repeat(5) { idle() }

        // No crop starts and the screen still asks for a picture.
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        assertTrue(screen.shows(R.id.noValidAddPictureImageView))
        assertTrue(!screen.findViewById<View>(R.id.updateUserPictureButton).isEnabled)
    }

    @Test
    fun `an upload that cannot reach the server gives the update button back`() {
        val account = signedUpAccount()
        DashboardArea.rejectPicture(backend, account, "quality")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = launch<AppCompatActivity>(account)
        pickAndCrop(screen)
        // With the server down, the upload fails with a network error.
        backend.server.shutdown()
        screen.click(R.id.updateUserPictureButton)
        waitFor("the network error") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.common_network_error) }
        waitFor("the update button") { screen.findViewById<View>(R.id.updateUserPictureButton).isEnabled }
        // After the failure the progress bar is hidden again, and the button is back on.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.noValidPictureProgressBar).visibility)
    }

    /** A picture from the gallery, cropped: the update button turns on. */
    private fun pickAndCrop(screen: AppCompatActivity) {
        val gallery = pick(screen)
        // A 300×400 RGB PNG written to the app's cache serves as the gallery's image.
        val picture = File(app.cacheDir, "gallery.png").also { ImageIO.write(BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The gallery's answer makes the screen start the crop screen for a result.
        val crop = screen.nextStartedForResult()
        val cropper = start<Activity>(crop.intent)
        // The crop screen's own result is handed back unchanged, as the platform would do.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitFor("the update button") { screen.findViewById<View>(R.id.updateUserPictureButton).isEnabled }
    }

    /** Asks for a picture from the gallery: the gallery the screen opens. */
    private fun pick(screen: AppCompatActivity): ShadowActivity.IntentForResult {
        screen.click(R.id.noValidAddPictureImageView)
        var chooser: DialogFragment? = null
        // The chooser is a dialog fragment found by its tag. It is polled because fragment
        // transactions run later on the main thread.
        waitFor("the picture chooser") { chooser = screen.supportFragmentManager.findFragmentByTag("PICTURE_CHOOSER_DIALOG") as DialogFragment?; chooser != null }
        requireNotNull(chooser).requireView().findViewById<View>(R.id.bottomSheetGalleryLinearLayout).performClick()
        // The gallery is started with request code 2. The chat-request test hands its gallery
        // result to the view model with the same code.
        return screen.nextStartedForResult().also { assertEquals(2, it.requestCode) }
    }
}

/** The device's Google Play services (absent here): the location is off, the user is asked to turn it on. */
@Implements(SettingsClient::class)
class LocationOff {
    /**
     * Always fails the settings check with RESOLUTION_REQUIRED, carrying an immutable
     * PendingIntent for the settings-check action, which the dashboard starts for a result.
     */
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val app = RuntimeEnvironment.getApplication()
        val dialog = PendingIntent.getActivity(app, 0, Intent("com.google.android.gms.location.settings.CHECK_SETTINGS"), PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, dialog)))
    }
}

/** The device's Google Play services (absent here): the last known location. */
@Implements(FusedLocationProviderClient::class)
class LastLocation {
    /**
     * Always returns the fixed coordinates 45.76 and 4.83, which the location test waits to see on
     * the account.
     */
    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(Location("fused").apply { latitude = 45.76; longitude = 4.83 })
}
