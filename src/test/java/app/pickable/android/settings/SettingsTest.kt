/*
 * Robolectric tests that drive the settings screen end to end. Each test signs up an account,
 * opens settings through the splash screen with the settings deep link, then clicks rows, drags
 * range seek bars or flips switches. It then checks the text shown, the intents started and the
 * settings kept in backend.store. Seeding and reading backend.store happen inside
 * synchronized(backend.store), and results that arrive asynchronously are checked with waitFor
 * rather than with immediate assertions.
 */
package app.pickable.android.settings

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import app.pickable.android.AppTest
import app.pickable.android.R
import app.pickable.android.core.libs.ui.RangeSeekBar
import app.pickable.android.settings.views.SettingsActivity
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account
import app.pickable.backend.ChatRequest
import app.pickable.backend.Picture
import app.pickable.backend.SettingsArea

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {

    /**
     * Logs in before starting the splash screen so the deep link can reach settings, then calls
     * nextStarted() once and drops its result, so that each later click reads the intent started
     * by that click.
     */
    private fun openSettings(account: Account): SettingsActivity {
        logIn(account)
        start<SplashScreenActivity>(launcherIntent("pickable://settings"))
        return follow<SettingsActivity>().also { nextStarted() }
    }

    /**
     * Clicks the row with the given view id and returns the next started intent; rows that open
     * in-app screens and rows that open URLs are both checked through it.
     */
    private fun SettingsActivity.click(row: Int): Intent {
        findViewById<View>(row).performClick()
        return nextStarted()
    }

    /** The settings as the stand-in holds them for [account]. */
    private fun settingsOf(account: Account) = synchronized(backend.store) { SettingsArea.settingsJson(backend, account) }

    private fun SettingsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Drags the thumb nearest [from] to [to] on [seekBar], whose values run from 0 to [max]. */
    private fun drag(seekBar: RangeSeekBar, max: Int, from: Int, to: Int) {
        // x() needs the laid-out width: before layout the width is 0, so width below would be
        // negative and every event would land left of the track.
        waitFor("the seek bar's layout") { seekBar.width > 0 }
        val radius = 12 * seekBar.resources.displayMetrics.density
        val width = seekBar.width - 2 * radius
        // Maps a value to a pixel x, keeping a 12 dp radius free at each end: with density 1 and a
        // 424 px bar, radius is 12, width is 400, and x(40) on a 0..100 bar is 12 + 400 * 40 / 100
        // = 172.
        fun x(value: Int) = radius + width * value / max
        val time = SystemClock.uptimeMillis()
        // Sends down at the start value, then move and up at the target, all with one timestamp
        // and with y fixed at the radius.
        for ((action, value) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x(value), radius, 0))
        }
    }

    @Test
    fun `the settings show the user's gender and each row leads where it names`() {
        // For a man the gender line reads man-interested-in-women, and the last-picture row stays
        // GONE.
        val settings = openSettings(signedUpAccount(gender = "m"))
        assertEquals("You are a man interested in women", settings.text(R.id.settingsGenderTextView))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.womanLastPictureSentLinearLayout).visibility)

        // Each row is checked through the intent it starts: in-app screens by screen name and deep
        // link uri, outside links by data string.
        val paywall = settings.click(R.id.settingsSubscriptionTextView)
        assertEquals("SubscriptionPricesActivity", paywall.screen)
        assertEquals("pickable://paywall", paywall.navigationState.uri.toString())
        assertEquals("pickable://settings/redeem-voucher", settings.click(R.id.settingsRedeemVoucherTextView).navigationState.uri.toString())
        assertEquals("pickable://settings/contact-us", settings.click(R.id.settingsContactUsTextView).navigationState.uri.toString())
        assertEquals("HelpCenterActivity", settings.click(R.id.settingsFAQTextView).screen)
        assertEquals(settings.getString(R.string.settings_terms_url), settings.click(R.id.settingsTermsOfServiceTextView).dataString)
        assertEquals(settings.getString(R.string.settings_privacy_url), settings.click(R.id.settingsPrivacyPolicyTextView).dataString)
        assertEquals("market://details?id=app.pickable.android", settings.click(R.id.settingsRateAppTextView).dataString)
    }

    @Test
    fun `a woman sees her last picture sent and keeps sending it when she says so`() {
        val account = signedUpAccount(gender = "f")
        // Seeds, under the store lock, another account with gender m, picture 77 and a chat
        // request from this account to that one carrying the picture, so settings has a last
        // picture sent to show.
        synchronized(backend.store) {
            val other = backend.store.create("+33600000002").apply { gender = "m" }
            backend.store.pictures["77"] = Picture("77", 1000)
            backend.store.chatRequests.add(ChatRequest(1, account, other, System.currentTimeMillis()).apply { pictureId = "77" })
        }
        val settings = openSettings(account)
        assertEquals("You are a woman interested in men", settings.text(R.id.settingsGenderTextView))
        // The row becomes visible only once its data has loaded, hence the wait instead of an
        // immediate assert.
        waitFor("the last picture sent") { settings.findViewById<View>(R.id.womanLastPictureSentLinearLayout).visibility == View.VISIBLE }
        assertEquals("Age: 18 to 99", settings.text(R.id.agePreferencesTextView))

        val useSamePicture = settings.findViewById<SwitchCompat>(R.id.useSamePictureSwitch)
        // The switch starts unchecked, and one click must make autoflow true in the settings held
        // for the account.
        assertTrue(!useSamePicture.isChecked)
        useSamePicture.performClick()
        waitFor("auto flow on") { settingsOf(account)["autoflow"] == true }
    }

    @Test
    fun `a changed age range is saved and shown on the settings`() {
        val account = signedUpAccount(gender = "f")
        val settings = openSettings(account)
        waitFor("the preferences") { settings.text(R.id.agePreferencesTextView) == "Age: 18 to 99" }
        settings.findViewById<View>(R.id.agePreferencesTextView).performClick()
        waitFor("the age sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ageRangeSeekBar) != null }
        val sheet = ShadowDialog.getLatestDialog()

        // Ages run from 18 to 99 over 81 steps: moving the lower thumb from 0 to 7 gives 18 + 7 =
        // 25, and moving the upper thumb from 81 to 22 gives 18 + 22 = 40, the range that is then
        // saved.
        drag(sheet.findViewById(R.id.ageRangeSeekBar), 81, from = 0, to = 7)
        drag(sheet.findViewById(R.id.ageRangeSeekBar), 81, from = 81, to = 22)
        assertEquals("25 years", sheet.findViewById<TextView>(R.id.ageMinTextView).text.toString())
        sheet.findViewById<Button>(R.id.saveAgePreferenceButton).performClick()
        waitFor("the saved range") { settings.text(R.id.agePreferencesTextView) == "Age: 25 to 40" }
        assertEquals(mapOf("min" to 25, "max" to 40), settingsOf(account)["age_filter"])
    }

    @Test
    fun `a changed height range is saved and shown on the settings`() {
        val account = signedUpAccount(gender = "f")
        val settings = openSettings(account)
        waitFor("the preferences") { settings.text(R.id.heightPreferencesTextView) == "Height: 4' 0\" (120 cm) to 7' 3\" (220 cm)" }
        settings.findViewById<View>(R.id.heightPreferencesTextView).performClick()
        waitFor("the height sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.heightRangeSeekBar) != null }
        val sheet = ShadowDialog.getLatestDialog()

        // Heights run from 120 to 220 cm over 100 steps, so moving the lower thumb from 0 to 40
        // gives 160 cm while the upper thumb stays at 220.
        drag(sheet.findViewById(R.id.heightRangeSeekBar), 100, from = 0, to = 40)
        sheet.findViewById<Button>(R.id.saveHeightPreferenceButton).performClick()
        waitFor("the saved range") { settings.text(R.id.heightPreferencesTextView) == "Height: 5' 3\" (160 cm) to 7' 3\" (220 cm)" }
        assertEquals(mapOf("min" to 160, "max" to 220), settingsOf(account)["height_filter"])
    }

    @Test
    fun `a preference sheet that cannot reach the server stays open with the network error`() {
        val settings = openSettings(signedUpAccount(gender = "f"))
        waitFor("the preferences") { settings.text(R.id.agePreferencesTextView) == "Age: 18 to 99" }
        // With the server shut down, every save must fail with the network error toast.
        backend.server.shutdown()
        for ((row, save) in listOf(R.id.agePreferencesTextView to R.id.saveAgePreferenceButton, R.id.heightPreferencesTextView to R.id.saveHeightPreferenceButton)) {
            // Clears the toasts so the wait below cannot pass on the toast left by the previous
            // sheet.
            ShadowToast.reset()
            settings.findViewById<View>(row).performClick()
            waitFor("the sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(save) != null }
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<Button>(save).performClick()
            waitFor("the error") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.common_network_error) }
            // A failed save must leave the sheet open; it is dismissed by hand before the next
            // sheet is opened.
            assertTrue(sheet.isShowing)
            sheet.dismiss()
        }
    }

    @Test
    fun `locked preferences open the unlock dialog, not the sheets`() {
        // A man's age and height rows are visible but locked: clicking either opens the unlock
        // dialog, recognised by its dialogBackgroundFrameLayout.
        val settings = openSettings(signedUpAccount(gender = "m"))
        for (row in listOf(R.id.agePreferencesTextView, R.id.heightPreferencesTextView)) {
            assertEquals(View.VISIBLE, settings.findViewById<View>(row).visibility)
            settings.findViewById<View>(row).performClick()
            waitFor("the unlock dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogBackgroundFrameLayout) != null }
            ShadowDialog.getLatestDialog().dismiss()
            // idle() lets the dismissal settle before the next row is clicked.
            idle()
        }
        // Neither preference sheet fragment was ever added under its tag, and the age text is
        // unchanged.
        assertNull(settings.supportFragmentManager.findFragmentByTag("AGE_PREFERENCE_DIALOG"))
        assertNull(settings.supportFragmentManager.findFragmentByTag("HEIGHT_PREFERENCE_DIALOG"))
        assertEquals("Age: 18 to 99", settings.text(R.id.agePreferencesTextView))
    }
}
