/*
 * Checks the profile screen, its edit wizard and its picture flow against the test backend. Each
 * test first makes a logged-in account whose app-side user matches what the store holds.
 * Navigation goes through the splash screen with a profile link. The picture helpers run in a
 * fixed order: openEditPicture, then choose to open a source from the chooser, then a result fed
 * back to the screen, then crop to run the cropper and return its output. Failures come from
 * changing the store under its lock or from shutting the server down before a tap.
 */
package app.pickable.android.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

import app.pickable.android.AppTest
import app.pickable.android.R
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.profile.views.EditUserActivity
import app.pickable.android.profile.views.EditUserPictureActivity
import app.pickable.android.profile.views.UserProfileActivity
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account
import app.pickable.backend.Session

import com.yalantis.ucrop.UCropActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class ProfileTest : AppTest() {

    /** A signed-up user, logged in, whose app holds the profile filled in at signup. */
    private fun profileUser(): Account = signedUpAccount().also { account ->
        logIn(account)
        // The app's cached user is refreshed by hand with the account's age and height, so the
        // profile screen shows the values the store holds without fetching them.
        app.coreComponent.currentUser().refresh(UserMe(account.id, Gender.MAN, age = account.age, height = account.height))
    }

    /** The profile opened from its link, as the dashboard's profile button leads to it. */
    private fun openProfile(): UserProfileActivity {
        start<SplashScreenActivity>(launcherIntent("pickable://user/profile"))
        // After returning the profile, takes one more started intent off the queue, so a test's
        // own nextStarted calls see only what it triggers later.
        return follow<UserProfileActivity>().also { nextStarted() }
    }

    private fun openEditPicture(): EditUserPictureActivity {
        // Tapping the picture on the profile starts the picture editor, which follow returns.
        openProfile().findViewById<View>(R.id.userProfileEditPictureImageView).performClick()
        return follow()
    }

    /** Picks [source] (gallery or camera) in the chooser and returns the screen it starts. */
    private fun choose(editPicture: EditUserPictureActivity, source: Int): Intent {
        editPicture.findViewById<View>(R.id.editAddPictureImageView).performClick()
        // The chooser is a dialog fragment found by its tag; its view exists only after the
        // fragment manager has run, hence the wait before clicking a row in it.
        waitFor("the picture chooser") { editPicture.supportFragmentManager.findFragmentByTag("PICTURE_CHOOSER_DIALOG")?.view != null }
        editPicture.supportFragmentManager.findFragmentByTag("PICTURE_CHOOSER_DIALOG")!!.requireView().findViewById<View>(source).performClick()
        idle()
        // The chosen source is started for a result, and the returned intent is what a test later
        // hands back through receiveResult.
        return shadowOf(editPicture).nextStartedActivityForResult.intent
    }

    /** Runs the cropper the screen started and hands its result back. */
    private fun crop(editPicture: EditUserPictureActivity) {
        // The picture screen starts the cropper for a result, so the cropper's request is read
        // from the same queue as the source's.
        val crop = shadowOf(editPicture).nextStartedActivityForResult
        assertEquals(69, crop.requestCode)
        // The real cropper activity runs through its setup lifecycle on the given intent, and its
        // result code and data are read from its shadow and passed back to the picture screen.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(editPicture).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        idle()
    }

    /**
     * Writes a width × height RGB JPEG, all pixels black, creating the parent directory first, and
     * returns the same file so it can be used inline.
     */
    private fun jpeg(file: File, width: Int, height: Int) = file.also {
        it.parentFile?.mkdirs()
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    @Test
    fun `the profile shows the user, starts a session and stops it`() {
        val account = profileUser()
        val profile = openProfile()
        // These texts come from the account's signed-up age and height; 180 cm is shown with its
        // imperial form 5' 11" because the test locale is en-US.
        assertEquals("30 years old", profile.findViewById<TextView>(R.id.userProfileAgeTextView).text.toString())
        assertEquals("5' 11\" (180 cm)", profile.findViewById<TextView>(R.id.userProfileHeightTextView).text.toString())
        assertEquals(profile.getString(R.string.user_profile_placeholder_description),
            profile.findViewById<TextView>(R.id.userProfileDescriptionTextView).text.toString())

        profile.findViewById<Button>(R.id.becomePickableUserProfileButton).performClick()
        waitFor("the session dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The backend marks the session online as soon as the dialog appears, so the check follows
        // the wait.
        assertTrue(synchronized(backend.store) { account.session?.isOnline == true })
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        // After the dialog closes, the profile swaps its start button for a stop button.
        assertEquals(View.VISIBLE, profile.findViewById<Button>(R.id.stopPickableUserProfileButton).visibility)

        profile.findViewById<Button>(R.id.stopPickableUserProfileButton).performClick()
        idle()
        // Stopping asks for confirmation first; only the OK button ends the session, and the
        // backend's session then becomes null.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirmationOKButton).performClick()
        waitFor("the start button") { profile.findViewById<Button>(R.id.becomePickableUserProfileButton).visibility == View.VISIBLE }
        assertNull(synchronized(backend.store) { account.session })
    }

    @Test
    fun `a session the server refuses shows its message`() {
        val account = profileUser()
        val profile = openProfile()
        // Meanwhile the user became pickable elsewhere.
        synchronized(backend.store) { account.session = Session(System.currentTimeMillis(), System.currentTimeMillis() + 60_000) }
        profile.findViewById<Button>(R.id.becomePickableUserProfileButton).performClick()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "You are already pickable" }
        // After the refusal, the start button stays visible because no session began.
        assertEquals(View.VISIBLE, profile.findViewById<Button>(R.id.becomePickableUserProfileButton).visibility)
    }

    @Test
    fun `the edit wizard saves age, height and description, refusing an age under 18`() {
        val account = profileUser()
        val profile = openProfile()
        profile.findViewById<View>(R.id.userProfileEditFrameLayout).performClick()
        val edit = follow<EditUserActivity>()

        val age = edit.findViewById<EditText>(R.id.editAgeEditText)
        assertEquals("30", age.text.toString())
        // An age under 18 keeps the save button disabled.
        age.setText("17")
        idle()
        assertFalse(edit.findViewById<Button>(R.id.saveAgeButton).isEnabled)
        // Typing a valid age and then clearing it checks that an empty field disables the button
        // again, not just an under-18 one.
        age.setText("25")
        idle()
        age.setText("")
        idle()
        assertFalse(edit.findViewById<Button>(R.id.saveAgeButton).isEnabled)
        age.setText("31")
        idle()
        edit.findViewById<Button>(R.id.saveAgeButton).performClick()
        // The wizard moves from age to height in the same activity, so the wait looks for the next
        // step's picker rather than for a new screen.
        waitFor("the height step") { edit.findViewById<NumberPicker>(R.id.editHeightNumberPicker) != null }
        assertEquals(31, synchronized(backend.store) { account.age })

        // Imperial labels (the test locale is en-US) up to the last one.
        val picker = edit.findViewById<NumberPicker>(R.id.editHeightNumberPicker)
        // The picker's last label is 220 cm, shown as 7' 3".
        assertEquals("7' 3\" (220 cm)", picker.displayedValues[picker.maxValue])
        // Saved without touching the picker, the height stored on the backend becomes 175.
        edit.findViewById<Button>(R.id.saveHeightButton).performClick()
        waitFor("the description step") { edit.findViewById<EditText>(R.id.editDescriptionEditText) != null }
        assertEquals(175, synchronized(backend.store) { account.height })

        edit.findViewById<EditText>(R.id.editDescriptionEditText).setText("I like hiking")
        edit.findViewById<Button>(R.id.saveUserDescriptionButton).performClick()
        // The last step finishes the activity once the description is saved.
        waitFor("the wizard to close") { edit.isFinishing }
        assertEquals("I like hiking", synchronized(backend.store) { account.description })

        // A fresh profile from the same intent shows the saved age, height and description.
        val shown = start<UserProfileActivity>(profile.intent)
        assertEquals("31 years old", shown.findViewById<TextView>(R.id.userProfileAgeTextView).text.toString())
        assertEquals("5' 9\" (175 cm)", shown.findViewById<TextView>(R.id.userProfileHeightTextView).text.toString())
        assertEquals("I like hiking", shown.findViewById<TextView>(R.id.userProfileDescriptionTextView).text.toString())
    }

    @Test
    fun `a step that cannot reach the server stays open with the network error`() {
        val account = profileUser()
        openProfile().findViewById<View>(R.id.userProfileEditFrameLayout).performClick()
        val edit = follow<EditUserActivity>()
        // With the server down, the age request fails at the network level instead of receiving an
        // error reply.
        backend.server.shutdown()
        edit.findViewById<Button>(R.id.saveAgeButton).performClick()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.common_network_error) }
        // The age step is still on screen and the backend age is still 30, so a failed save
        // neither advances the wizard nor changes the store.
        assertTrue(edit.findViewById<EditText>(R.id.editAgeEditText) != null)
        assertEquals(30, synchronized(backend.store) { account.age })
    }

    @Test
    fun `a picture from the gallery is cropped, checked and becomes the user's`() {
        val account = profileUser()
        // Gallery access needs read permission, so it is granted before the chooser opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val editPicture = openEditPicture()
        val gallery = choose(editPicture, R.id.bottomSheetGalleryLinearLayout)
        // A 400 × 300 image is large enough to pass the size check that the camera test fails.
        val picked = jpeg(File(app.cacheDir, "picked.jpg"), 400, 300)
        // The gallery returns the picked file as the result's data URI.
        shadowOf(editPicture).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        crop(editPicture)
        // The update button turns on only after the cropped picture passes its checks.
        waitFor("the picture to be checked") { editPicture.findViewById<Button>(R.id.updateUserPictureButton).isEnabled }

        editPicture.findViewById<Button>(R.id.updateUserPictureButton).performClick()
        waitFor("the picture to be saved") { editPicture.isFinishing }
        val pictureId = synchronized(backend.store) { account.pictureId }
        // The backend records the uploaded picture both as a stored picture and as the account's
        // picture, and the app's current user then carries the same id.
        assertTrue(pictureId != null && pictureId in backend.store.pictures)
        assertEquals(pictureId, app.coreComponent.currentUser().user.picture?.id)
    }

    @Test
    fun `an upload that cannot reach the server gives the update button back`() {
        profileUser()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val editPicture = openEditPicture()
        val gallery = choose(editPicture, R.id.bottomSheetGalleryLinearLayout)
        shadowOf(editPicture).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg(File(app.cacheDir, "picked.jpg"), 400, 300))))
        idle()
        crop(editPicture)
        waitFor("the picture to be checked") { editPicture.findViewById<Button>(R.id.updateUserPictureButton).isEnabled }
        // Shutting the server down after the check fails only the upload, not the earlier steps.
        backend.server.shutdown()
        editPicture.findViewById<Button>(R.id.updateUserPictureButton).performClick()
        waitFor("the network error") { ShadowToast.getTextOfLatestToast() == editPicture.getString(R.string.common_network_error) }
        waitFor("the update button") { editPicture.findViewById<Button>(R.id.updateUserPictureButton).isEnabled }
        // After the failure, the progress bar is hidden and the update button is enabled again, so
        // the user can retry.
        assertEquals(View.INVISIBLE, editPicture.findViewById<View>(R.id.editPictureProgressBar).visibility)
    }

    @Test
    fun `the wizard recreated by a rotation goes on from the step it showed`() {
        profileUser()
        openProfile().findViewById<View>(R.id.userProfileEditFrameLayout).performClick()
        val first = follow<EditUserActivity>()
        first.findViewById<Button>(R.id.saveAgeButton).performClick()
        waitFor("the height step") { first.findViewById<NumberPicker>(R.id.editHeightNumberPicker) != null }

        // Recreating the activity keeps the wizard on the height step; the age field is gone and
        // the height save still leads on to the description.
        val edit = recreate(first)
        assertNull(edit.findViewById<EditText>(R.id.editAgeEditText))
        edit.findViewById<Button>(R.id.saveHeightButton).performClick()
        waitFor("the description step") { edit.findViewById<EditText>(R.id.editDescriptionEditText) != null }
    }

    @Test
    fun `a camera picture below the remote config's minimum size is refused`() {
        profileUser()
        // The camera path needs the camera and write permissions, both granted before choosing it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editPicture = openEditPicture()
        val camera = choose(editPicture, R.id.bottomSheetCameraLinearLayout)
        // The camera writes into the file it was handed and returns no data.
        val taken = jpeg(File(requireNotNull(PictureFileBuilder.currentPhotoPath)), 150, 150)
        shadowOf(editPicture).receiveResult(camera, Activity.RESULT_OK, null)
        idle()
        crop(editPicture)
        // A 150 × 150 picture is below the 200 × 200 minimum, so it is refused with that message
        // and the update button stays disabled.
        waitFor("the size error") { ShadowToast.getTextOfLatestToast() == "The picture is too small: at least 200x200 pixels" }
        assertFalse(editPicture.findViewById<Button>(R.id.updateUserPictureButton).isEnabled)
        // The refused picture's file is not deleted.
        assertTrue(taken.exists())
    }
}
