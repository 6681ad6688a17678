/*
 * Lets the user pick a new profile picture from the gallery or the camera, crop it, check its size
 * and upload it. EditUserPictureViewModel makes every decision. This activity feeds it clicks,
 * permission results, activity results and picture dimensions through its inputs, and reacts to
 * its outputs and errors by showing dialogs, launching intents and updating views. Each
 * subscription is moved to the UI thread by Transformers.observeForUI and tied to scopeProvider
 * through autoDisposable. The flow runs permission check, then picker or camera, then cropper,
 * then size check, then preview, then upload.
 */
package app.pickable.android.profile.views

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.coreComponent
import app.pickable.android.commons.CameraPermission
import app.pickable.android.commons.ExtStoragePermission
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.PictureCopper
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.extensions.showToastMessage
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.RawPictureInfos
import app.pickable.android.profile.R
import app.pickable.android.profile.di.UserProfileComponent
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.EditUserPictureViewModel

import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.kotlin.autoDisposable

import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_edit_user_picture.*

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class EditUserPictureActivity : BaseActivity() {

    /**
     * Built lazily, so the dependency graph is first resolved when onCreate touches _viewModel,
     * not at construction.
     */
    private val _component: UserProfileComponent by lazy {
        UserProfileComponentManager.userProfileComponent(coreComponent())
    }
    private val _viewModelFactory: EditUserPictureViewModel.Factory by lazy {
        EditUserPictureViewModel.Factory(_component.environment(), scopeProvider)
    }
    /**
     * ViewModelProviders hands back the instance already stored for this activity after a
     * configuration change, so the factory only runs when none exists yet.
     */
    private val _viewModel: EditUserPictureViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(EditUserPictureViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_picture)
        // The launching intent reaches the view model before any of the outputs below are
        // subscribed.
        _viewModel.intent(intent)

        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { back() }

        _viewModel.outputs.showPictureChooserBottomSheetDialog()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showPictureChooserBottomSheetDialog() }

        _viewModel.outputs.checkGalleryPermissionState()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { checkGalleryPermissionState() }

        _viewModel.outputs.showGalleryPermissionSystemDialog()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showPermissionSystemDialog() }

        _viewModel.outputs.checkCameraPermissionState()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { checkCameraPermissionState() }

        _viewModel.outputs.showCameraPermissionSystemDialog()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showCameraPermissionSystemDialog() }


        // The emitted value is discarded and replaced by a freshly built gallery intent; the map
        // runs after observeForUI, so the intent is built on the main thread.
        _viewModel.outputs.launchGalleryIntent()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildGalleryIntent(this) }
            .autoDisposable(scopeProvider)
            .subscribe(::launchGalleryIntent)

        // Only the bare camera intent is built here; the output file and its URI are attached in
        // launchCameraIntent.
        _viewModel.outputs.launchCameraIntent()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildCameraIntent() }
            .autoDisposable(scopeProvider)
            .subscribe(::launchCameraIntent)

        _viewModel.outputs.launchCropper()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(::launchCropper)

        _viewModel.outputs.enableUpdateButton()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(::enableUpdateButton)

        _viewModel.outputs.checkPictureSize()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            // A picture that can't be opened is logged, so later size checks are still observed.
            .subscribe { uri -> try { checkPictureSize(uri) } catch (e: FileNotFoundException) { LogReport.e(e) } }

        _viewModel.outputs.displayPictureSelected()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(::displayPictureSelected)

        _viewModel.outputs.showLoadingView()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(::showLoadingView)

        // A successful update closes the screen the same way as the back button.
        _viewModel.outputs.updateUserPictureSuccessfully()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { back() }

        _viewModel.outputs.showSnackbarPermissionDenied()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showSnackbarPermissionDenied() }

        // The settings intent is built from this activity, so it targets this app's own permission
        // page.
        _viewModel.outputs.launchPermissionSettings()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildPermissionSettingsIntent(this) }
            .autoDisposable(scopeProvider)
            .subscribe { launchIntent(it) }

        _viewModel.errors.uploadPictureApiError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showToastApiError(it) }

        _viewModel.errors.uploadPictureNetworkError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.updateUserPictureApiError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showToastApiError(it) }

        _viewModel.errors.updateUserPictureNetworkError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        // The pair's first and second values fill the string's two format arguments in that order.
        _viewModel.errors.pictureSizeToSmallError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { pair ->
                val text = getString(app.pickable.android.R.string.common_picture_too_small)
                val message = String.format(text, pair.first, pair.second)
                showToastMessage(message)
            }

        // Listeners are set after all subscriptions, and each one only forwards the click to the
        // view model.
        editPictureBackFrameLayout.setOnClickListener { _viewModel.inputs.onBackClick() }
        editAddPictureImageView.setOnClickListener { _viewModel.inputs.onAddPictureClick() }
        editUploadAnotherPictureTextView.setOnClickListener { _viewModel.inputs.onChangePictureClick() }
        updateUserPictureButton.setOnClickListener { _viewModel.inputs.onUpdatePictureClick() }
    }

    /**
     * Every result is forwarded whatever its request code, so gallery, camera and cropper results
     * all reach the view model, which tells them apart by the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The chooser, shown below or restored with a recreated screen, reports the chosen option to
        // the view model's inputs, so this activity never handles the choice itself.
        (fragment as? PictureChooserBottomSheetDialog)?.setListener(_viewModel.inputs)
    }

    override fun exitTransition(): Pair<Int, Int>? = TransitionUtils.slideOutRight()

    /**
     * ExtStoragePermission decides which of the two callbacks to run, and the view model learns
     * the permission state only through that call.
     */
    private fun checkGalleryPermissionState() {
        ExtStoragePermission.checkGalleryPermissionState(
            this,
            Action { _viewModel.inputs.galleryPermissionPreviouslyGranted() },
            Action { _viewModel.inputs.galleryPermissionNotYetGranted() })
    }

    /**
     * The grant and deny callbacks come back after the user answers the system dialog, not
     * synchronously.
     */
    private fun showPermissionSystemDialog() {
        ExtStoragePermission.showPermissionSystemDialog(
            this,
            Action { _viewModel.inputs.onGalleryPermissionGrant() },
            Action { _viewModel.inputs.onGalleryPermissionDeny() })
    }

    /**
     * Same pattern as the gallery check, but the camera callbacks go to separate inputs.
     */
    private fun checkCameraPermissionState() {
        CameraPermission.checkCameraPermissionState(
            this,
            Action { _viewModel.inputs.cameraPermissionPreviouslyGranted() },
            Action { _viewModel.inputs.cameraPermissionNotYetGranted() })
    }

    private fun showCameraPermissionSystemDialog() {
        CameraPermission.showPermissionSystemDialog(
            this,
            Action { _viewModel.inputs.onCameraPermissionGrant() },
            Action { _viewModel.inputs.onCameraPermissionDeny() })
    }

    private fun launchGalleryIntent(intent: Intent) {
        // Request code 2: picture picked from the gallery
        startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
    }

    /**
     * The picture file is created before the camera starts. If PictureFileBuilder throws an
     * IOException, the error is logged, pictureFile stays null and the camera is never launched.
     */
    private fun launchCameraIntent(intent: Intent) {

        var pictureFile: File? = null
        try {
            pictureFile = PictureFileBuilder.build(this)
        } catch (exception: IOException) {
            LogReport.e(exception)
        }

        pictureFile?.let { file ->
            val uri = FileProvider.getUriForFile(this, "${application.packageName}.fileprovider", file)
            // EXTRA_OUTPUT tells the camera app to write the full picture to this content URI,
            // which it can write through the temporary permission the camera intent carries.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Request code 3: picture taken with the camera
            startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
        }
    }

    private fun enableUpdateButton(enable: Boolean) {
        updateUserPictureButton.isEnabled = enable
    }

    /**
     * While loading, the button text is cleared so the progress bar appears in its place.
     * INVISIBLE rather than GONE keeps the bar's layout space when it is hidden.
     */
    private fun showLoadingView(visible: Boolean) {
        if (visible) {
            updateUserPictureButton.text = ""
            editPictureProgressBar.visibility = View.VISIBLE
        } else {
            updateUserPictureButton.setText(app.pickable.android.R.string.user_picture_button)
            editPictureProgressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Once a picture is shown, the add icon disappears and the "upload another" link becomes the
     * way to pick again, routed to onChangePictureClick.
     */
    private fun displayPictureSelected(uri: Uri) {
        newPictureUserImageView.loadPicture(uri)
        editUploadAnotherPictureTextView.visibility = View.VISIBLE
        editAddPictureImageView.visibility = View.GONE
    }

    private fun showPictureChooserBottomSheetDialog() {
        // Each call shows a new dialog instance under a fixed tag in the support fragment manager;
        // its listener is attached in onAttachFragment, not here.
        val bottomSheetDialog = PictureChooserBottomSheetDialog.getInstance()
        bottomSheetDialog.show(supportFragmentManager, "PICTURE_CHOOSER_DIALOG")
    }

    private fun launchCropper(pictureToCropUri: Uri) {
        // The cropper is started for a result, so the cropped picture comes back through
        // onActivityResult like the gallery and camera results.
        PictureCopper.start(this, pictureToCropUri)
    }

    /**
     * The snackbar is anchored to the root layout and uses the gallery denial text and button
     * label. Its action forwards the click to the view model rather than acting directly.
     */
    private fun showSnackbarPermissionDenied() {
        val snackbar = Snackbar.make(
            editUserPictureLinearLayout,
            app.pickable.android.R.string.common_permission_gallery_denied_text,
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(app.pickable.android.R.string.common_permission_gallery_denied_button) {
            _viewModel.inputs.onSnackBarButtonClick()
        }
        snackbar.show()
    }

    /**
     * Runs on the main thread from the checkPictureSize subscription. A null descriptor is turned
     * into a FileNotFoundException, which that subscription catches and logs.
     */
    private fun checkPictureSize(uri: Uri) {
        // Inside run, this is the Options object, so inJustDecodeBounds, outWidth and outHeight
        // below are its fields, and it is also passed as the decode options.
        BitmapFactory.Options().run {
            // Only read the picture dimensions, without decoding the pixels
            inJustDecodeBounds = true
            (contentResolver.openFileDescriptor(uri, "r") ?: throw FileNotFoundException(uri.toString())).use { parcelFileDescriptor ->
                BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor, null, this)
                // With inJustDecodeBounds set, decodeFileDescriptor returns no bitmap and only
                // fills in the dimensions. A 1200×800 picture yields RawPictureInfos(1200, 800,
                // uri), and an undecodable one leaves outWidth at -1. The use block closes the
                // descriptor even if this call throws.
                _viewModel.inputs.rawPictureInfos(RawPictureInfos(outWidth, outHeight, uri))
            }
        }
    }
}
