/*
 * Lets a user pick a profile picture during signup from the gallery or the camera, crop it, check
 * its size and upload it. Clicks on the views, permission results, chooser choices and activity
 * results all go into the view model's inputs. The view model's outputs then drive what this
 * screen does: permission checks and dialogs, the chooser sheet, gallery, camera and cropper
 * launches, the size check, the preview, the loading state, error toasts and the next screen. In
 * onCreate the view model receives the launching Intent first, then every output and error stream
 * is subscribed, and only then are the click listeners set. The size check closes the loop: it
 * reads the chosen picture's bounds and sends them back into the view model.
 */
package app.pickable.android.signup.views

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
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupUploadPictureViewModel

import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.activity_signup_upload_picture.*

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class SignupUploadPictureActivity: BaseActivity() {

    /**
     * The component, the factory and the view model are built lazily as a chain on first use.
     * ViewModelProviders returns the same view model for this activity across configuration
     * changes, so its state outlives a recreated screen.
     */
    private val _component by lazy { SignupComponentManager.signupComponent(coreComponent()) }
    private val _viewModelFactory by lazy { SignupUploadPictureViewModel.Factory(_component.environment(), scopeProvider) }
    private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(SignupUploadPictureViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_upload_picture)

        // The launching Intent reaches the view model before any output is subscribed.
        _viewModel.intent(intent)

        // Every subscription follows this pattern. AutoDispose ties it to scopeProvider, so it is
        // disposed when that scope ends and no callback reaches a destroyed activity.
        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ back() }

        _viewModel.outputs.showPictureChooserBottomSheetDialog()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showPictureChooserBottomSheetDialog() }

        // The permission helper answers through callbacks that feed view model inputs. Those
        // inputs may in turn emit the dialog or launch outputs subscribed below.
        _viewModel.outputs.checkGalleryPermissionState()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { checkGalleryPermissionState() }

        _viewModel.outputs.showGalleryPermissionSystemDialog()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showPermissionSystemDialog() }

        _viewModel.outputs.checkCameraPermissionState()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { checkCameraPermissionState() }

        _viewModel.outputs.showCameraPermissionSystemDialog()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showCameraPermissionSystemDialog() }

        // The emitted value is ignored. A fresh gallery Intent is built on each emission.
        _viewModel.outputs.launchGalleryIntent()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildGalleryIntent(this) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ launchGalleryIntent(it) }

        // The camera Intent built here gets its output file attached in launchCameraIntent before
        // it is started.
        _viewModel.outputs.launchCameraIntent()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildCameraIntent() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ launchCameraIntent(it) }

        _viewModel.outputs.launchCropper()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { launchCropper(it) }

        _viewModel.outputs.checkPictureSize()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                // A picture that can't be opened is logged, so later size checks are still observed.
                .subscribe{ try { checkPictureSize(it) } catch (e: FileNotFoundException) { LogReport.e(e) } }

        _viewModel.outputs.displayPictureSelected()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ displayPictureSelected(it) }

        _viewModel.outputs.enableUploadPictureButton()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ enableUploadPictureButton(it) }

        _viewModel.outputs.showLoadingView()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ showLoadingView(it) }

        _viewModel.outputs.showSnackbarPermissionDenied()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showSnackbarPermissionDenied() }

        _viewModel.outputs.launchPermissionSettings()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildPermissionSettingsIntent(this) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { launchIntent(it) }

        // The emitted navigation state is turned into an Intent by IntentBuilder.build and
        // started.
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.build(it) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { launchIntent(it) }

        //Uploading picture errors
        _viewModel.errors.uploadPictureApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showToastApiError(it) }

        _viewModel.errors.uploadPictureNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.updateUserApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showToastApiError(it) }

        _viewModel.errors.updateUserNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{ showToastError(app.pickable.android.R.string.common_network_error) }

        // The error carries a pair of width then height. For a pair (400, 400), the format
        // string's two placeholders are filled with 400 and 400 in that order.
        _viewModel.errors.pictureSizeToSmallError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    val (widthNeeded, heightNeeded) = it
                    val errorTextFormat: String = getString(app.pickable.android.R.string.common_picture_too_small)
                    val errorText = String.format(errorTextFormat, widthNeeded, heightNeeded)
                    showToastMessage(errorText)
                }

        // The listeners are set only after all outputs are subscribed, so any emission caused by a
        // click has an observer.
        initViewListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every result is wrapped and handed to the view model, which sorts it by request code.
        // The data intent may be null, for example after a camera capture that wrote to
        // EXTRA_OUTPUT.
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The chooser, shown below or restored with a recreated screen, reports the chosen option to
        // the view model's inputs, so this activity never handles the choice itself.
        (fragment as? PictureChooserBottomSheetDialog)?.setListener(_viewModel.inputs)
    }

    /**
     * When the screen closes, it slides out to the right.
     */
    override fun exitTransition(): Pair<Int, Int> {
        return TransitionUtils.slideOutRight()
    }

    /**
     * Init all views listeners
     */
    private fun initViewListeners() {
        // Each click only forwards an event. The view model decides what follows, such as showing
        // the chooser or starting the upload.
        uploadPictureBackFrameLayout.setOnClickListener { _viewModel.inputs.onBackClick() }
        addPictureImageView.setOnClickListener { _viewModel.inputs.onAddPictureClick() }
        uploadPictureButton.setOnClickListener { _viewModel.inputs.onUploadPictureClick() }
        changePictureTextView.setOnClickListener { _viewModel.inputs.onChangePictureClick() }
    }

    /*********************************
     * Check ext storage permissions *
     *********************************/

    private fun checkGalleryPermissionState() {
        // The helper reports whether the storage permission is already held. From that, the view
        // model goes either straight to the gallery or to the system dialog.
        ExtStoragePermission.checkGalleryPermissionState(
                activity = this,
                galleryPermissionPreviouslyGranted = {
                    _viewModel.inputs.galleryPermissionPreviouslyGranted()
                },
                galleryPermissionNotYetGranted = {
                    _viewModel.inputs.galleryPermissionNotYetGranted()
                }
        )
    }

    private fun showPermissionSystemDialog() {
        // The outcome of the system dialog is forwarded so the view model can launch the gallery
        // or react to the denial.
        ExtStoragePermission.showPermissionSystemDialog(
                activity = this,
                onGalleryPermissionGrant = {
                    _viewModel.inputs.onGalleryPermissionGrant()
                 },
                onGalleryPermissionDeny = {
                     _viewModel.inputs.onGalleryPermissionDeny()
                })
    }

    /**********************************
     * Check camera access permission *
     **********************************/

    private fun checkCameraPermissionState() {
        // This mirrors the gallery check for the camera permission, with its own pair of inputs.
        CameraPermission.checkCameraPermissionState(
                activity = this,
                cameraPermissionPreviouslyGranted = {
                    _viewModel.inputs.cameraPermissionPreviouslyGranted()
                },
                cameraPermissionNotYetGranted = {
                    _viewModel.inputs.cameraPermissionNotYetGranted()
                }
        )
    }

    private fun showCameraPermissionSystemDialog() {
        // The grant or denial from the camera permission dialog goes back to the view model.
        CameraPermission.showPermissionSystemDialog(
                activity =  this,
                onCameraPermissionGrant = {
                    _viewModel.inputs.onCameraPermissionGrant()
                },
                onCameraPermissionDeny = {
                    _viewModel.inputs.onCameraPermissionDeny()
                })
    }

    /***************************
     * Launch intent and crop  *
     ***************************/

    private fun launchGalleryIntent(intent: Intent) {
        // Request code 2: gallery
        startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
    }

    /**
     * The camera writes its full-size picture into a file created here instead of returning it in
     * the result.
     */
    private fun launchCameraIntent(intent: Intent) {
        var photoFile: File? = null
        try {
            photoFile = PictureFileBuilder.build(this)
        } catch (ex: IOException) {
            // If file creation fails, the error is only logged. photoFile stays null, so the
            // camera is not launched and the user sees no message.
            LogReport.e(ex)
        }
        if (photoFile != null) {
            // FileProvider only accepts an authority that matches a provider declared for this
            // app; any other value makes getUriForFile throw. The content Uri lets the camera app
            // write into a file private to this app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "${application.packageName}.fileprovider", photoFile))
            // Request code 3: camera
            startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
        }

    }

    private fun launchCropper(pictureToCropUri: Uri) {
        // Cropping of the chosen picture's Uri is started from this activity.
        PictureCopper.start(this, pictureToCropUri)
    }

    /***************************
     * Display picture on view *
     ***************************/

    private fun displayPictureSelected(uri: Uri) {
        // Once a picture is shown, the add placeholder is hidden and the change link takes its
        // place.
        addPictureImageView.visibility = View.GONE
        changePictureTextView.visibility = View.VISIBLE

        pictureUserImageView.loadPicture(uri)
    }

    private fun enableUploadPictureButton(enable: Boolean) {
        uploadPictureButton.isEnabled = enable
    }

    /**
     * While loading, the button text is cleared so the progress bar can show in its place.
     * INVISIBLE rather than GONE keeps the bar's space in the layout.
     */
    private fun showLoadingView(display: Boolean) {
        when(display) {
            true -> {
                uploadPictureButton.text = ""
                updatePictureProgressBar.visibility = View.VISIBLE
            }

            false -> {
                uploadPictureButton.setText(app.pickable.android.R.string.signup_upload_picture_button)
                updatePictureProgressBar.visibility = View.INVISIBLE
            }
        }
    }

    /*****************************
     * Pick picture dialog view  *
     *****************************/

    private fun showPictureChooserBottomSheetDialog() {
        // Each call builds a new sheet. Its listener is attached in onAttachFragment, not here, so
        // a sheet restored after recreation is wired the same way.
        val bsd = PictureChooserBottomSheetDialog.getInstance()
        bsd.show(supportFragmentManager, "PICTURE_CHOOSER_DIALOG")
    }

    /***************
     * Show snack  *
     ***************/

    private fun showSnackbarPermissionDenied() {
        // The long snackbar offers an action that forwards to the view model, which decides what
        // it leads to.
        val snack = Snackbar.make(signupPictureLinearLayout, app.pickable.android.R.string.common_permission_gallery_denied_text, Snackbar.LENGTH_LONG)
        snack.setAction(app.pickable.android.R.string.common_permission_gallery_denied_button) {
            _viewModel.inputs.onSnackBarButtonClick()
        }
        snack.show()
    }

    /**************************
     * Check picture informations
     **************************/

    private fun checkPictureSize(uri: Uri) {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, only the header is read: no pixel memory is allocated, and just
        // outWidth and outHeight are filled. If the image can't be decoded, both stay at -1.
        options.inJustDecodeBounds = true
        // openFileDescriptor can return null. That throws the same FileNotFoundException as a
        // picture that can't be opened, instead of a silent skip of the size check.
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r") ?: throw FileNotFoundException(uri.toString())
        // The returned bitmap is ignored, since it is null in bounds-only mode.
        BitmapFactory
                .decodeFileDescriptor(parcelFileDescriptor.fileDescriptor, null, options)
        // A 1080 by 1920 image gives RawPictureInfos(1080, 1920, uri). The view model compares
        // these against its required size and may emit pictureSizeToSmallError.
        _viewModel.inputs.rawPictureInfos(RawPictureInfos(options.outWidth, options.outHeight, uri))
    }
}
