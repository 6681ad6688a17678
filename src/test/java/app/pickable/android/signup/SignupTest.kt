/*
 * Drives the signup screens through Robolectric, from landing to height, against the test backend.
 * Each test opens a screen by its URI or from the launcher, clicks and types through small helpers
 * that run the main looper afterwards, and feeds activity results back by hand. It then checks the
 * next screen started and what the backend's store recorded. Most screens are reached through
 * signingUp, which creates a logged-in account with the earlier steps already filled in. The
 * location tests swap in the shadows from DeviceLocation.
 */
package app.pickable.android.signup

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import app.pickable.android.AppTest
import app.pickable.android.R as AppR
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.commons.ui.TermsClickableSpan
import app.pickable.backend.SignupArea

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStatusCodes

import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration

import javax.imageio.ImageIO

class SignupTest : AppTest() {

    /**
     * The view type is inferred from the call site, so a wrong type fails only at the cast.
     */
    private inline fun <reified T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * Runs the main looper after the click, so the work the click posted has finished before the
     * test asserts.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the screen of [uri] as the app opens it, with the state the stand-in hands out. */
    private fun <T : Activity> open(uri: String): T {
        // Turns the backend's state for the URI into JSON and parses it with the app's own
        // adapter. The intent is then built from the same navigation-state type the app builds
        // from a server answer.
        val json = backend.moshi.adapter(Any::class.java).toJson(backend.state(uri, null))
        return start(IntentBuilder.build(SelfNavigationStateAdapter.fromJson(app.coreComponent.moshi(), json)))
    }

    /**
     * Like click, it idles after setText, so text watchers and button states have settled.
     */
    private fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        idle()
    }

    /** Gender chosen, [phone] picked in the phone hint picker and sent: the code screen it leads to. */
    private fun sendPhone(phone: String = "+33612345678"): Activity {
        // The woman choice here is why the accounts this helper creates have gender "f".
        val gender = open<Activity>("pickable://signup/gender")
        gender.click(R.id.womanRadioButton)
        gender.click(R.id.genderNextButton)
        val screen = follow<Activity>()
        // The phone screen opens the phone hint picker as soon as it starts, and the test answers
        // that picker.
        val hint = nextStarted()
        // Simulates the user choosing the number: a Credential whose id is the phone is handed
        // back as an OK result.
        shadowOf(screen).receiveResult(hint, Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, Credential.Builder(phone).build()))
        idle()
        screen.click(R.id.phoneSendButton)
        return follow()
    }

    /** The code the stand-in texted to [phone]. */
    private fun code(phone: String = "+33612345678") = Regex(": ([0-9]{4}) ").find(SignupArea.sms.getValue(phone))!!.groupValues[1]

    @Test
    fun `U1 landing - both boxes checked, the terms open, Enter leads to the gender`() {
        start<Activity>(launcherIntent())
        val landing = follow<Activity>()
        val enter = landing.view<Button>(R.id.landingEnterButton)
        // Both boxes start checked, so Enter starts enabled. Unchecking either one disables it.
        assertTrue(enter.isEnabled)
        landing.click(R.id.sensitiveDataCheckBox)
        assertFalse(enter.isEnabled)
        landing.click(R.id.sensitiveDataCheckBox)
        assertTrue(enter.isEnabled)

        val terms = landing.view<TextView>(R.id.termsAndConditionsTextView)
        (terms.text as Spanned).getSpans(0, terms.text.length, TermsClickableSpan::class.java).single().onClick(terms)
        idle()
        assertEquals(landing.getString(AppR.string.settings_terms_url), nextStarted().dataString)

        landing.click(R.id.landingEnterButton)
        val gender = nextStarted()
        assertEquals("SignupGenderActivity", gender.screen)
        // The gender screen's state already names the phone screen as its one next state.
        assertEquals("pickable://signup/phone", gender.navigationState.next.states.single().uri.toString())
    }

    @Test
    fun `U2 gender - a choice enables Next, which leads to the phone`() {
        start<Activity>(launcherIntent())
        follow<Activity>().click(R.id.landingEnterButton)
        val gender = follow<Activity>()
        // Next stays disabled until a gender is chosen.
        assertFalse(gender.view<Button>(R.id.genderNextButton).isEnabled)
        gender.click(R.id.womanRadioButton)
        assertTrue(gender.view<RadioButton>(R.id.womanRadioButton).isChecked)
        gender.click(R.id.genderNextButton)
        val phone = nextStarted()
        assertEquals("SignupPhoneActivity", phone.screen)
        assertEquals("validate_phone", phone.navigationState.next.transitions.single().id)
    }

    @Test
    fun `U3 phone - the number picked in the hint picker is sent and the server texts a code`() {
        val screen = sendPhone()
        assertEquals("SignupPhoneCodeActivity", screen.javaClass.simpleName)
        // The title repeats the number chosen in the hint picker.
        assertEquals("Enter the code sent to +33612345678", screen.view<TextView>(R.id.phoneCodeTitleTextView).text.toString())
        assertEquals(4, code().length)
    }

    @Test
    fun `U3 phone - an empty or invalid number can't be sent`() {
        val screen = open<Activity>("pickable://signup/phone")
        // The country code is filled first, so only the number's length decides whether Send is
        // enabled. An empty number and "12" are refused, and "612345678" is accepted.
        screen.type(R.id.countryCodeEditText, "+33")
        screen.type(R.id.phoneNumberEditText, "")
        assertFalse(screen.view<Button>(R.id.phoneSendButton).isEnabled)
        screen.type(R.id.phoneNumberEditText, "12")
        assertFalse(screen.view<Button>(R.id.phoneSendButton).isEnabled)
        screen.type(R.id.phoneNumberEditText, "612345678")
        assertTrue(screen.view<Button>(R.id.phoneSendButton).isEnabled)
    }

    @Test
    fun `U4 phone code - a wrong code is refused, the right one creates the account`() {
        val screen = sendPhone()
        screen.type(R.id.phoneCodeEditText, "12")
        assertFalse(screen.view<Button>(R.id.phoneCodeSendButton).isEnabled)
        // Picks a code that can never be the right one: "1111" if the real code is "0000", and
        // "0000" otherwise.
        screen.type(R.id.phoneCodeEditText, if (code() == "0000") "1111" else "0000")
        screen.click(R.id.phoneCodeSendButton)
        // waitFor keeps checking until the toast appears, because the check goes through the
        // server.
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "Wrong code" }
        Thread.sleep(1000)
        screen.type(R.id.phoneCodeEditText, code())
        screen.click(R.id.phoneCodeSendButton)
        assertEquals("SignupLocationActivity", nextStarted().screen)
        // The account exists only after the right code is entered; its gender comes from the woman
        // choice in sendPhone.
        val account = backend.store.byPhone("+33612345678")!!
        assertEquals("f", account.gender)
        // The token the server gave is the one the app keeps as the current user's.
        assertEquals(account.token, app.coreComponent.currentUser().getAccessToken())
    }

    @Test
    fun `U4 phone code - the code can be sent again after 60 s, the SMS logs an existing account in`() {
        // An account with this phone already exists, so the code logs it in instead of creating a
        // new one.
        val account = signedUpAccount(home = "pickable://dashboard/offline")
        val screen = sendPhone(requireNotNull(account.phone))
        val resend = screen.view<TextView>(R.id.resendCodeTextView)
        // After 30 s the countdown reads 00:29. After another 30 s, 60 s in all, the link is back
        // to full opacity and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Send the code again 00:29", resend.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1f, resend.alpha)
        screen.click(R.id.resendCodeTextView)
        // Once the code is sent again, the link fades to 0.3 while the new countdown runs.
        waitFor("the code sent again") { resend.alpha == 0.3f }

        // Play services, which holds the permission the receiver asks, delivers the SMS.
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND")
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, SignupArea.sms[account.phone]))
        val next = nextStarted()
        // An existing account goes to the welcome-back screen rather than to location.
        assertEquals("OnBoardingWelcomeBackActivity", next.screen)
        assertEquals(SignupArea.WELCOME_BACK, next.navigationState.uri.toString())
        assertEquals(account.token, app.coreComponent.currentUser().getAccessToken())
        assertEquals(false, app.coreComponent.currentUser().isSubscriber)
    }

    @Test
    fun `U5 third-party phone - the confirmed number creates the account`() {
        // Switches the signup to the third-party phone flow, and lets the auth code "auth-code-1"
        // confirm the number +33611111111.
        SignupArea.thirdPartyPhone = true
        SignupArea.thirdPartyCodes["auth-code-1"] = "+33611111111"
        // With this on, Robolectric throws when an intent resolves to no activity, so the phone
        // SDK screen must be declared for the test to pass.
        shadowOf(app).checkActivities(true)
        val gender = open<Activity>("pickable://signup/gender")
        gender.click(R.id.manRadioButton)
        gender.click(R.id.genderNextButton)
        val screen = follow<Activity>()
        val phoneSdk = nextStarted()
        assertEquals(AccountKitActivity::class.java.name, phoneSdk.component?.className)
        // Builds the SDK's result object by reflection through its six-argument constructor, with
        // the auth code as the second argument.
        val result = Class.forName("com.facebook.accountkit.ui.AccountKitLoginResultImpl").declaredConstructors.single { it.parameterCount == 6 }.apply { isAccessible = true }
            .newInstance(null, "auth-code-1", null, 0L, null, false) as Parcelable
        shadowOf(screen).receiveResult(phoneSdk, Activity.RESULT_OK, Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result))
        assertEquals("SignupLocationActivity", nextStarted().screen)
        // The gender is "m" because the man choice was clicked above.
        assertEquals("m", backend.store.byPhone("+33611111111")?.gender)
    }

    /** An account created by the signup, with the steps before [home] done, logged in. */
    private fun signingUp(home: String) = synchronized(backend.store) {
        // How many steps before home are done: the index of home's last path segment. "location"
        // gives 0, so nothing is filled in. "age" gives 2, so the location and picture are set but
        // not the age. A segment that is not in the list gives -1, so nothing is filled in either.
        val done = listOf("location", "upload-picture", "age", "height").indexOf(home.substringAfterLast('/'))
        // Holds the store's lock while the account is created and filled in, so other code that
        // locks the store sees the account only once it is complete.
        backend.store.create("+33622222222").apply {
            gender = "f"
            this.home = home
            if (done > 0) { latitude = 48.85; longitude = 2.35 }
            if (done > 1) pictureId = "1"
            if (done > 2) age = 30
        }
    }.also { logIn(it) }

    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.location"], shadows = [ShadowFusedLocationProviderClient::class, ShadowSettingsClient::class])
    fun `U6 location - once the location settings are turned on, the shared position is sent with the user`() {
        // at comes first because it clears settingsFailure. The failure set on the next lines then
        // stays.
        DeviceLocation.at(48.85, 2.35)
        val turnOn = PendingIntent.getActivity(app, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0)
        // The settings check fails with a resolvable status that carries the pending intent, so
        // the app starts that intent to have the settings turned on.
        DeviceLocation.settingsFailure = ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, turnOn))
        val account = signingUp("pickable://signup/location")
        start<Activity>(launcherIntent())
        val screen = follow<Activity>()
        // Share stays disabled until the settings are resolved.
        assertFalse(screen.view<Button>(R.id.shareLocationButton).isEnabled)
        // The next started intent is the settings resolution. Answering it OK is what enables
        // Share.
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, null)
        idle()
        assertTrue(screen.view<Button>(R.id.shareLocationButton).isEnabled)
        // The permission is granted before the click, so no permission request is shown.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        screen.click(R.id.shareLocationButton)
        val next = nextStarted()
        assertEquals("SignupUploadPictureActivity", next.screen)
        // The account now has the latitude that DeviceLocation reported.
        assertEquals(48.85, account.latitude)
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.location"], shadows = [ShadowFusedLocationProviderClient::class, ShadowSettingsClient::class])
    fun `U6 location - a refused permission shows the refused views and a way to the settings`() {
        DeviceLocation.at(48.85, 2.35)
        // No settings failure is set, so the check succeeds. The fine location permission is not
        // granted, so Share asks for it.
        signingUp("pickable://signup/location")
        start<Activity>(launcherIntent())
        val screen = follow<Activity>()
        screen.click(R.id.shareLocationButton)
        // The permission request comes from the screen that follows the click. The test answers it
        // by hand as denied.
        val dialog = follow<Activity>()
        val request = shadowOf(dialog).lastRequestedPermission
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("Location refused", screen.view<TextView>(R.id.locationTitleTextView).text.toString())
        // Share stays enabled after a refusal, so the user can ask again.
        assertTrue(screen.view<Button>(R.id.shareLocationButton).isEnabled)
        // The snackbar's action button is the way to the app's settings.
        val snackbar = screen.findViewById<View>(com.google.android.material.R.id.snackbar_action) as Button
        snackbar.performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().action)
    }

    /** On the picture screen: [width] x [height] picked in the gallery, then cropped to a square. */
    private fun pickPicture(screen: Activity, width: Int, height: Int) {
        // Writes a black PNG of the given size into the cache, for the gallery to return.
        val file = File(app.cacheDir, "gallery.png")
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.click(R.id.addPictureImageView)
        // The picture chooser is a dialog fragment found by its tag. Its gallery entry starts the
        // gallery intent.
        val chooser = (screen as AppCompatActivity).supportFragmentManager.findFragmentByTag("PICTURE_CHOOSER_DIALOG") as DialogFragment
        chooser.requireView().findViewById<View>(AppR.id.bottomSheetGalleryLinearLayout).performClick()
        idle()
        // The gallery answers with the file's URI, and that starts the cropper.
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        val cropper = follow<Activity>()
        // The cropper's own result code and intent are handed back to the picture screen as the
        // cropper's result.
        shadowOf(screen).receiveResult(cropper.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        idle()
    }

    @Test
    fun `U7 upload picture - a picture from the gallery is cropped, uploaded and set as the user's`() {
        val account = signingUp("pickable://signup/upload-picture")
        start<Activity>(launcherIntent())
        val screen = follow<Activity>()
        // A 400 x 300 picture meets the 200 x 200 minimum, so it is cropped to a square and upload
        // is enabled.
        pickPicture(screen, 400, 300)
        assertTrue(screen.view<Button>(R.id.uploadPictureButton).isEnabled)
        screen.click(R.id.uploadPictureButton)
        assertEquals("SignupAgeActivity", nextStarted().screen)
        // The uploaded picture is stored under the account's pictureId and is not empty.
        assertTrue(backend.store.pictures.getValue(requireNotNull(account.pictureId)).bytes > 0)
    }

    @Test
    fun `U7 upload picture - a picture under the size the remote config asks is refused`() {
        signingUp("pickable://signup/upload-picture")
        start<Activity>(launcherIntent())
        val screen = follow<Activity>()
        // A width of 150 is below the minimum of 200, whatever the height, so the picture is
        // refused with a toast.
        pickPicture(screen, 150, 400)
        assertFalse(screen.view<Button>(R.id.uploadPictureButton).isEnabled)
        assertEquals("The picture is too small: at least 200x200 pixels", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `U8 age - under 18 or cleared can't be saved, 18 or over is sent`() {
        val account = signingUp("pickable://signup/age")
        start<Activity>(launcherIntent())
        val screen = follow<Activity>()
        val save = screen.view<Button>(R.id.ageButton)
        // 17 is refused, 25 is accepted, and a cleared field is refused again. The last 25 is the
        // value that is saved.
        screen.type(R.id.ageEditText, "17")
        assertFalse(save.isEnabled)
        screen.type(R.id.ageEditText, "25")
        assertTrue(save.isEnabled)
        screen.type(R.id.ageEditText, "")
        assertFalse(save.isEnabled)
        screen.type(R.id.ageEditText, "25")
        screen.click(R.id.ageButton)
        assertEquals("SignupHeightActivity", nextStarted().screen)
        assertEquals(25, account.age)
    }

    @Test
    fun `U9 height - the height picked in feet and inches is sent, the signup ends on the welcome`() {
        val account = signingUp("pickable://signup/height")
        start<Activity>(launcherIntent())
        val screen = follow<Activity>()
        val picker = screen.view<NumberPicker>(R.id.heightNumberPicker)
        // The picker starts on 175 cm, shown in feet and inches with the centimetres after them.
        assertEquals("5' 9\" (175 cm)", picker.displayedValues[picker.value])
        // The picker reaches every height of the table, up to the tallest.
        assertEquals("7' 3\" (220 cm)", picker.displayedValues[picker.maxValue])
        screen.click(R.id.heightButton)
        val next = nextStarted()
        assertEquals("OnBoardingWelcomeActivity", next.screen)
        assertEquals(SignupArea.WELCOME, next.navigationState.uri.toString())
        // The account stores the height in centimetres.
        assertEquals(175, account.height)
    }
}
