/*
 * Shows why the user's picture was rejected and lets them choose a new one from the gallery or
 * camera, crop it and submit it. NoValidPictureViewModel makes every decision; the activity only
 * forwards inputs and acts on outputs. Inputs are clicks, permission outcomes and activity
 * results. Outputs are streams telling the activity which view to change or which screen to
 * launch. Every stream is observed on the UI thread and disposed through scopeProvider. The
 * launching intent reaches the view model before any subscription, and fetchReason runs only after
 * all output and error streams are subscribed.
 */
package app.pickable.android.dashboard.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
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
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.dashboard.R
import app.pickable.android.dashboard.di.DashboardComponent
import app.pickable.android.dashboard.di.DashboardComponentManager
import app.pickable.android.dashboard.viewmodels.NoValidPictureViewModel

import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Action

import java.io.File
import java.io.IOException

class NoValidPictureActivity : BaseActivity() {

    /**
     * Built lazily on first access from the core component and this activity; only the view model
     * factory reads it.
     */
    private val _component: DashboardComponent by lazy {
        DashboardComponentManager.dashboardComponent(coreComponent(), this)
    }

    /**
     * The factory receives the component's environment and this activity's scopeProvider, so the
     * view model can tie its own work to the activity scope.
     */
    private val _viewModelFactory: NoValidPictureViewModel.Factory by lazy {
        NoValidPictureViewModel.Factory(_component.environment(), scopeProvider)
    }

    /**
     * ViewModelProviders keeps the instance across configuration changes, so a rotation reuses the
     * same view model and its state.
     */
    private val _viewModel: NoValidPictureViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory)
            .get(NoValidPictureViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_valid_picture)
        // Handing over the intent first lets the view model read launch extras before any output
        // stream is subscribed.
        _viewModel.intent(intent)

        // Every output follows one pattern: switch to the UI thread, bind to scopeProvider so the
        // subscription ends with the activity, then call the matching helper.
        _viewModel.outputs.showRejectPictureReason()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showRejectPictureReason(it) }

        _viewModel.outputs.showPictureChooserBottomSheetDialog()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showPictureChooserBottomSheetDialog() }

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

        // The emitted value is discarded and replaced by a gallery intent built here, because
        // building it needs this activity as context.
        _viewModel.outputs.launchGalleryIntent()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildGalleryIntent(this) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchGalleryIntent(it) }

        // The camera intent is built without context; launchCameraIntent then adds the output file
        // URI before starting it.
        _viewModel.outputs.launchCameraIntent()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildCameraIntent() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchCameraIntent(it) }

        _viewModel.outputs.launchCropper()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchCropper(it) }

        _viewModel.outputs.enableUpdateButton()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { enableUpdateButton(it) }

        _viewModel.outputs.displayPictureSelected()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { displayPictureSelected(it) }

        _viewModel.outputs.showLoadingView()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showLoadingView(it) }

        _viewModel.outputs.showSnackbarPermissionDenied()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showSnackbarPermissionDenied() }

        // The permission settings intent is built with this activity, then launched as a plain
        // activity rather than for a result.
        _viewModel.outputs.launchPermissionSettings()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildPermissionSettingsIntent(this) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchIntent(it) }

        // The emitted navigation state is turned into an intent by IntentBuilder.build, so the
        // view model chooses the next screen without touching Android classes.
        _viewModel.outputs.nextNavigationState()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchIntent(it) }

        // API error streams carry a value that showToastApiError displays. The two network error
        // streams carry nothing shown to the user and always display the shared network error
        // string.
        _viewModel.errors.uploadPictureApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.uploadPictureNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.updateUserPictureApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.updateUserPictureNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        // Requested only after every stream is subscribed; the reason then arrives through
        // showRejectPictureReason.
        _viewModel.inputs.fetchReason()

        // The three click listeners forward the event and nothing else; the view model decides
        // whether to show the chooser, check permissions or upload.
        findViewById<ImageView>(R.id.noValidAddPictureImageView).setOnClickListener {
            _viewModel.inputs.onAddPictureClick()
        }

        findViewById<TextView>(R.id.noValidUploadAnotherPictureTextView).setOnClickListener {
            _viewModel.inputs.onChangePictureClick()
        }

        findViewById<Button>(R.id.updateUserPictureButton).setOnClickListener {
            _viewModel.inputs.onUpdatePictureClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Every result is wrapped and forwarded unfiltered, including the gallery and camera
        // request codes set below; the view model tells them apart by request code.
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
    }

    /**
     * Pairs with BaseActivity's exit handling so the screen slides out to the right when it
     * closes.
     */
    override fun exitTransition(): Pair<Int, Int>? {
        return TransitionUtils.slideOutRight()
    }

    /// ----------------------------------------------------------------------------------------
    /// region private helpers
    /// ----------------------------------------------------------------------------------------

    private fun showRejectPictureReason(reason: String) {
        // The reason replaces the subtitle text and is tinted with the app's accent colour.
        findViewById<TextView>(R.id.rejectPictureSubtitleTextView).apply {
            text = reason
            setTextColor(ContextCompat.getColor(this@NoValidPictureActivity, app.pickable.android.R.color.colorAccent))
        }
    }

    /**
     * Check Gallery permission state
     */
    private fun checkGalleryPermissionState() {
        // The first action runs when storage permission is already held, the second when it is not
        // yet granted; the view model picks the next step from that answer.
        ExtStoragePermission.checkGalleryPermissionState(
            this,
            Action { _viewModel.inputs.galleryPermissionPreviouslyGranted() },
            Action { _viewModel.inputs.galleryPermissionNotYetGranted() }
        )
    }

    /**
     * Request Gallery permission
     */
    private fun showPermissionSystemDialog() {
        // The grant and deny outcomes of the system dialog go back to the view model as separate
        // inputs.
        ExtStoragePermission.showPermissionSystemDialog(
            this,
            Action { _viewModel.inputs.onGalleryPermissionGrant() },
            Action { _viewModel.inputs.onGalleryPermissionDeny() }
        )
    }

    /**
     * Check Camera permission state
     */
    private fun checkCameraPermissionState() {
        // Same two-callback contract as the gallery check, applied to the camera permission.
        CameraPermission.checkCameraPermissionState(
            this,
            Action { _viewModel.inputs.cameraPermissionPreviouslyGranted() },
            Action { _viewModel.inputs.cameraPermissionNotYetGranted() }
        )
    }

    /**
     * Request Camera permission
     */
    private fun showCameraPermissionSystemDialog() {
        CameraPermission.showPermissionSystemDialog(
            this,
            Action { _viewModel.inputs.onCameraPermissionGrant() },
            Action { _viewModel.inputs.onCameraPermissionDeny() }
        )
    }

    private fun launchGalleryIntent(intent: Intent) {
        // The request code is how the view model recognises the gallery result when
        // onActivityResult forwards it.
        startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
    }

    private fun launchCameraIntent(intent: Intent) {
        // If creating the target file throws IOException, the error is only logged and the camera
        // is never started, so the tap has no visible effect.
        var photoFile: File? = null
        try {
            photoFile = PictureFileBuilder.build(this)
        } catch (e: IOException) {
            LogReport.e(e)
        }

        if (photoFile != null) {
            // The authority is the package name plus ".fileprovider". It must match a FileProvider
            // declared in the manifest, and getUriForFile throws IllegalArgumentException if the
            // file lies outside that provider's configured paths.
            val photoUri = FileProvider.getUriForFile(
                this,
                getApplication().getPackageName() + ".fileprovider",
                photoFile
            )
            // MediaStore.EXTRA_OUTPUT asks the capturing app to write the image to this content
            // URI rather than return it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
        }
    }

    private fun enableUpdateButton(enable: Boolean) {
        findViewById<Button>(R.id.updateUserPictureButton).apply {
            isEnabled = enable
        }
    }

    /**
     * While loading, the button label is cleared so the progress bar shows in its place. Ending
     * the load always restores the fixed button string, overwriting any other label. INVISIBLE
     * keeps the progress bar's layout space, so the button does not shift.
     */
    private fun showLoadingView(show: Boolean) {
        if (show) {
            findViewById<Button>(R.id.updateUserPictureButton).apply {
                text = ""
            }
            findViewById<ProgressBar>(R.id.noValidPictureProgressBar).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<Button>(R.id.updateUserPictureButton).apply {
                text = getString(app.pickable.android.R.string.dashboard_no_valid_picture_button)
            }
            findViewById<ProgressBar>(R.id.noValidPictureProgressBar).apply {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * After a picture is chosen, it is loaded into the preview and the "upload another" text
     * appears. The add-picture image is removed with GONE, so any later change goes through
     * onChangePictureClick.
     */
    private fun displayPictureSelected(uri: Uri) {
        findViewById<ImageView>(R.id.newPictureUserImageView).apply {
            loadPicture(uri)
        }
        findViewById<TextView>(R.id.noValidUploadAnotherPictureTextView).apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.noValidAddPictureImageView).apply {
            visibility = View.GONE
        }
    }

    private fun showPictureChooserBottomSheetDialog() {
        // The tag lets the fragment manager identify the dialog.
        PictureChooserBottomSheetDialog.getInstance().apply {
            // The view model's inputs must also implement the chooser Listener, otherwise this
            // cast throws ClassCastException; the user's gallery or camera choice goes straight to
            // the view model.
            setListener(_viewModel.inputs as PictureChooserBottomSheetDialog.Listener)
        }.show(supportFragmentManager, "PICTURE_CHOOSER_DIALOG")
    }

    private fun launchCropper(pictureToCropUri: Uri) {
        PictureCopper.start(this, pictureToCropUri)
    }

    private fun showSnackbarPermissionDenied() {
        // Anchored to the root layout and shown for LENGTH_LONG. It always uses the gallery-denied
        // text and button label, whichever permission triggered it.
        Snackbar.make(
            findViewById<LinearLayout>(R.id.noValidPictureLinearLayout),
            app.pickable.android.R.string.common_permission_gallery_denied_text,
            Snackbar.LENGTH_LONG
        ).apply {
            // Tapping the action forwards to the view model, which can answer through the
            // launchPermissionSettings stream subscribed in onCreate.
            setAction(app.pickable.android.R.string.common_permission_gallery_denied_button) {
                _viewModel.inputs.onSnackBarButtonClick()
            }
            show()
        }
    }

    /// ----------------------------------------------------------------------------------------
    /// endregion private helpers
    /// ----------------------------------------------------------------------------------------
}
