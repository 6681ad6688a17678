/*
 * Runs the screen for sending a chat request with an optional picture, as a thin view over
 * SendChatRequestViewModel. onCreate subscribes to every view-model output and error stream on the
 * UI thread, each tied to scopeProvider for disposal, then passes the launch intent and forwards
 * clicks and the switch as inputs. Picking a picture is a loop driven by the view model: chooser
 * sheet, permission checks and system dialogs, gallery or camera, then a cropper, with each result
 * returning through onActivityResult into activityResult. The view model then decides when to
 * measure the picture, display it, enable sending, and finish with a result.
 */
package app.pickable.android.chatrequest.views

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.chatrequest.R
import app.pickable.android.chatrequest.di.ChatRequestComponent
import app.pickable.android.chatrequest.di.ChatRequestComponentManager
import app.pickable.android.chatrequest.viewmodels.SendChatRequestViewModel
import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.commons.ActivityResultCodes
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
import app.pickable.android.core.libs.extensions.loadCirclePicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.extensions.showToastMessage
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.RawPictureInfos

import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_send_chat_request.*

import java.io.File
import java.io.IOException

class SendChatRequestActivity : BaseActivity() {

  /**
   * Lazy chain: the first read of _viewModel creates the factory, which creates this component, so
   * nothing is built before onCreate first touches the view model.
   */
  private val _component: ChatRequestComponent by lazy { ChatRequestComponentManager.chatRequestComponent(coreComponent()) }
  private val _viewModelFactory: SendChatRequestViewModel.Factory by lazy { SendChatRequestViewModel.Factory(_component.environment(), scopeProvider) }
  /**
   * ViewModelProviders keeps one view model per activity across configuration changes; the factory
   * is used only when none exists yet.
   */
  private val _viewModel: SendChatRequestViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(SendChatRequestViewModel::class.java) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_send_chat_request)

    // Every subscription below uses the same pattern: deliver on the UI thread, then dispose
    // automatically with scopeProvider's lifecycle. They are all attached before the intent is
    // handed to the view model further down, so outputs that the intent triggers already have an
    // observer.
    _viewModel.outputs.back()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { back() }

    _viewModel.outputs.initNoPictureViews()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { initNoPictureViews() }

    _viewModel.outputs.initLastPictureViews()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::initLastPictureViews)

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
      .subscribe { showGalleryPermissionSystemDialog() }

    _viewModel.outputs.checkCameraPermissionState()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { checkCameraPermissionState() }

    _viewModel.outputs.showCameraPermissionSystemDialog()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showCameraPermissionSystemDialog() }

    // The emitted value is ignored; the gallery intent is built after the switch to the UI thread
    // because the builder takes this activity as context.
    _viewModel.outputs.launchGalleryIntent()
      .compose(Transformers.observeForUI())
      .map { IntentBuilder.buildGalleryIntent(this) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::launchGalleryIntent)

    // Only the bare camera intent is built here; launchCameraIntent adds the output file before
    // starting it.
    _viewModel.outputs.launchCameraIntent()
      .compose(Transformers.observeForUI())
      .map { IntentBuilder.buildCameraIntent() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::launchCameraIntent)

    _viewModel.outputs.launchCropper()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::launchCropper)

    // The view model asks for the picture's dimensions; the answer goes back as RawPictureInfos,
    // and a too-small picture comes out as pictureSizeToSmallError.
    _viewModel.outputs.checkPictureSize()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::checkPictureSize)

    _viewModel.outputs.displayPictureSelected()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::displayPictureSelected)

    _viewModel.outputs.enableSendChatRequestButton()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::enableSendChatRequestButton)

    // The emitted Boolean becomes the KEY_FORCE_RELOAD extra of the OK result.
    _viewModel.outputs.sendChatRequestSuccessfully()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::finishActivityForResult)

    _viewModel.outputs.showLoadingView()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::showLoadingView)

    _viewModel.outputs.showSnackbarPermissionDenied()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showSnackbarPermissionDenied() }

    // The emission only triggers the settings intent; its value is replaced by the intent built
    // here.
    _viewModel.outputs.launchPermissionSettings()
      .compose(Transformers.observeForUI())
      .map { IntentBuilder.buildPermissionSettingsIntent(this) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { launchIntent(it) }

    _viewModel.outputs.displayAnonymousButton()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(this::displayAnonymousButton)

    // API errors from each call show the API error as a toast, while every network error below
    // shows the same common network error string.
    _viewModel.errors.initiateChatRequestApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastApiError(it) }

    _viewModel.errors.initiateChatRequestNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    _viewModel.errors.uploadChatRequestPictureApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastApiError(it) }

    _viewModel.errors.uploadChatRequestPictureNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    _viewModel.errors.sendChatRequestApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastApiError(it) }

    _viewModel.errors.sendChatRequestNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    // An inactive user ends the screen with RESULT_KO instead of a toast.
    _viewModel.errors.inActiveUserError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { finishErrorActivityForResult() }

    _viewModel.errors.pictureSizeToSmallError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        // The error carries a width and height, passed as the first and second format arguments of
        // the too-small message.
        val (width, height) = it
        showToastMessage(String.format(getString(app.pickable.android.R.string.common_picture_too_small), width, height))
      }

    _viewModel.errors.sendAnonymousChatRequestApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastApiError(it) }

    _viewModel.errors.sendAnonymousChatRequestNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    // The launch intent goes in only after all observers exist; couldDisplayAnonymousButton is
    // answered through displayAnonymousButton.
    _viewModel.intent(intent)
    _viewModel.inputs.couldDisplayAnonymousButton()

    // The listeners only forward events; every decision stays in the view model.
    sendChatRequestBackFrameLayout.setOnClickListener { _viewModel.inputs.onBackClick() }
    sendChatRequestAddPictureImageView.setOnClickListener { _viewModel.inputs.onAddPictureClick() }
    sendChatRequestButton.setOnClickListener { _viewModel.inputs.onSendChatRequestClick() }
    sendChatRequestChangePictureTextView.setOnClickListener { _viewModel.inputs.onChangePictureClick() }
    // Both checking and unchecking are forwarded, with the new state.
    alwaysUseSwitch.setOnCheckedChangeListener { _, isChecked -> _viewModel.inputs.onAlwaysUsePictureCheckChanged(isChecked) }
    sendAnonymousChatRequestButton.setOnClickListener { _viewModel.inputs.onSendAnonymousChatRequestClick() }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, including returns from the gallery, camera, cropper, permission
    // dialogs and settings, not only on first start.
    _viewModel.inputs.initiateChatRequest()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // All activity results go through one input; the view model tells the gallery, camera and
    // cropper results apart by request code.
    _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
  }

  override fun onAttachFragment(fragment: Fragment) {
    super.onAttachFragment(fragment)
    // The chooser, shown below or restored with a recreated screen, reports the chosen source to
    // the view model's inputs.
    (fragment as? PictureChooserBottomSheetDialog)?.setListener(_viewModel.inputs)
  }

  /**
   * Exit animation used when this screen closes.
   */
  override fun exitTransition() = TransitionUtils.slideOutRight()

  /**
   * INVISIBLE keeps the change-picture label's space, so the layout does not shift when a picture
   * appears.
   */
  private fun initNoPictureViews() {
    sendChatRequestAddPictureImageView.visibility = View.VISIBLE
    sendChatRequestChangePictureTextView.visibility = View.INVISIBLE
  }

  private fun initLastPictureViews(picture: Picture) {
    sendChatRequestAddPictureImageView.visibility = View.GONE
    sendChatRequestChangePictureTextView.visibility = View.VISIBLE
    // When the picture has no large version, the image view is left as it is.
    picture.large?.let { sendChatRequestPictureImageView.loadCirclePicture(it) }
  }

  /**
   * The helper gets one callback per permission state, each reporting back to the view model,
   * which then picks the next step.
   */
  private fun checkGalleryPermissionState() {
    ExtStoragePermission.checkGalleryPermissionState(this,
      Action { _viewModel.inputs.galleryPermissionPreviouslyGranted() },
      Action { _viewModel.inputs.galleryPermissionNotYetGranted() })
  }

  private fun showGalleryPermissionSystemDialog() {
    ExtStoragePermission.showPermissionSystemDialog(this,
      Action { _viewModel.inputs.onGalleryPermissionGrant() },
      Action { _viewModel.inputs.onGalleryPermissionDeny() })
  }

  private fun checkCameraPermissionState() {
    CameraPermission.checkCameraPermissionState(this,
      Action { _viewModel.inputs.cameraPermissionPreviouslyGranted() },
      Action { _viewModel.inputs.cameraPermissionNotYetGranted() })
  }

  private fun showCameraPermissionSystemDialog() {
    CameraPermission.showPermissionSystemDialog(this,
      Action { _viewModel.inputs.onCameraPermissionGrant() },
      Action { _viewModel.inputs.onCameraPermissionDeny() })
  }

  /**
   * The result comes back through onActivityResult with this request code.
   */
  private fun launchGalleryIntent(intent: Intent) {
    // Request code 2: gallery picker
    startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
  }

  private fun launchCameraIntent(intent: Intent) {
    // If the file cannot be created, the IOException is logged, photoFile stays null and the
    // camera is not started.
    var photoFile: File? = null
    try {
      photoFile = PictureFileBuilder.build(this)
    } catch (ex: IOException) {
      LogReport.e(ex)
    }
    if (photoFile != null) {
      // The authority must match a FileProvider declared for this package. With EXTRA_OUTPUT set,
      // the camera app writes the full-size picture to that uri instead of returning a thumbnail.
      val photoUri = FileProvider.getUriForFile(this, application.packageName + ".fileprovider", photoFile)
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
      // Request code 3: camera capture
      startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
    }
  }

  private fun enableSendChatRequestButton(enable: Boolean) {
    sendChatRequestButton.isEnabled = enable
  }

  private fun displayPictureSelected(uri: Uri) {
    sendChatRequestAddPictureImageView.visibility = View.GONE
    sendChatRequestChangePictureTextView.visibility = View.VISIBLE
    sendChatRequestPictureImageView.loadCirclePicture(uri)
  }

  /**
   * While loading, the button text is cleared and the progress bar shows in its place; afterwards
   * the label is restored and the bar hidden but still taking its space.
   */
  private fun showLoadingView(display: Boolean) {
    if (display) {
      sendChatRequestButton.text = ""
      sendChatRequestPictureProgressBar.visibility = View.VISIBLE
    } else {
      sendChatRequestButton.setText(app.pickable.android.R.string.chat_request_send_button)
      sendChatRequestPictureProgressBar.visibility = View.INVISIBLE
    }
  }

  /**
   * The caller reads KEY_FORCE_RELOAD from the OK result to decide whether to reload.
   */
  private fun finishActivityForResult(reload: Boolean) {
    val intent = Intent()
    intent.putExtra("KEY_FORCE_RELOAD", reload)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  // Custom result code reported when the user is inactive
  private fun finishErrorActivityForResult() {
    setResult(ActivityResultCodes.RESULT_KO, Intent())
    finish()
  }

  /**
   * The chooser is attached under this tag, and onAttachFragment gives it the view model's inputs
   * as its listener.
   */
  private fun showPictureChooserBottomSheetDialog() {
    val pictureChooserBottomSheetDialog = PictureChooserBottomSheetDialog.getInstance()
    pictureChooserBottomSheetDialog.show(supportFragmentManager, "PICTURE_CHOOSER_DIALOG")
  }

  private fun launchCropper(pictureToCropUri: Uri) {
    PictureCopper.start(this, pictureToCropUri)
  }

  /**
   * Anchored to the screen's root layout; its action button reports onSnackBarButtonClick to the
   * view model.
   */
  private fun showSnackbarPermissionDenied() {
    val snackbar = Snackbar.make(sendChatRequestLinearLayout, app.pickable.android.R.string.common_permission_gallery_denied_text,
      Snackbar.LENGTH_LONG)
    snackbar.setAction(app.pickable.android.R.string.common_permission_gallery_denied_button) { _viewModel.inputs.onSnackBarButtonClick() }
    snackbar.show()
  }

  private fun checkPictureSize(uri: Uri) {
    // Only the picture dimensions are decoded, not its pixels
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    // The picture is read through the content resolver so that both file and content uris from the
    // gallery, camera or cropper work.
    val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
    // With inJustDecodeBounds set, nothing is returned and only outWidth and outHeight are filled;
    // if decoding fails, BitmapFactory leaves them at -1, and those values are passed on
    // unchanged.
    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor!!.fileDescriptor, null, options)
    _viewModel.inputs.rawPictureInfos(RawPictureInfos(options.outWidth, options.outHeight, uri))
  }

  private fun displayAnonymousButton(display: Boolean) {
    // GONE removes the button's space, so the layout closes up when anonymous sending is not
    // offered.
    sendAnonymousChatRequestButton.visibility = if (display) View.VISIBLE else View.GONE
  }
}
