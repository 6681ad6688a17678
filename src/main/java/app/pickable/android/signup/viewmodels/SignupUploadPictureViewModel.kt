/*
 * Drives the signup step where the user picks, crops, size-checks and uploads a profile picture,
 * as a reactive view model whose input methods push into PublishSubjects and whose outputs hand
 * those same subjects back to the screen. Clicks lead to permission checks that the screen answers
 * through the permission callbacks, then to gallery or camera intents. Their activity results go
 * to the cropper, then to a size check the screen reports back through rawPictureInfos. A picture
 * meeting the remote-config minimum is shown and, on upload click, sent to the signup API; the
 * returned picture id is stored in the signup data and the user is updated. The upload needs
 * _navigationState, read from the intent, to pick its HTTP transition, and every failure
 * subscription hides the loading view and re-enables the upload button.
 */
package app.pickable.android.signup.viewmodels

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.commons.network.envelopes.UpdatePictureRequirementEnvelope
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.RawPictureInfos
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.network.ApiSignupType
import app.pickable.android.signup.viewmodels.errors.SignupUploadPictureViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupUploadPictureViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupUploadPictureViewModelOutputs

import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.yalantis.ucrop.UCrop

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Implements its own inputs, outputs and errors interfaces, and all wiring happens in init, so
 * every stream exists as soon as the object is constructed.
 */
class SignupUploadPictureViewModel(environment: SignupEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
    ActivityViewModel(),
    SignupUploadPictureViewModelInputs,
    SignupUploadPictureViewModelOutputs,
    SignupUploadPictureViewModelErrors {

    /**
     * Collaborators are copied once from the environment, and _scheduler is the clock for every
     * throttleFirst below.
     */
    private val _analytics: Analytics = environment.analytics
    private val _apiSignup: ApiSignupType = environment.apiSignup
    private val _currentUser: CurrentUserType = environment.currentUser
    private val _currentSignupData: CurrentSignupDataType = environment.currentSignupData
    private val _remoteConfig: RemoteConfigType = environment.remoteConfig
    private val _moshi: Moshi = environment.moshi
    private val _scheduler: Scheduler = environment.scheduler

    /**
     * Each input method pushes into one of these subjects and each output returns one unchanged;
     * as PublishSubjects they replay nothing, so a screen that subscribes late misses earlier
     * events.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _uploadPictureClicked = PublishSubject.create<Irrelevant>()
    private val _addPictureClicked = PublishSubject.create<Irrelevant>()
    private val _galleryClicked = PublishSubject.create<Irrelevant>()
    private val _cameraClicked = PublishSubject.create<Irrelevant>()
    private val _showPictureChooserBottomSheetDialog = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionDenied = PublishSubject.create<Irrelevant>()
    private val _checkCameraPermissionState = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionDenied = PublishSubject.create<Irrelevant>()
    private val _snackBarButtonClicked = PublishSubject.create<Irrelevant>()
    private val _showSnackbarPermissionDenied = PublishSubject.create<Irrelevant>()
    private val _launchPermissionSettings = PublishSubject.create<Irrelevant>()
    private val _launchCameraIntent = PublishSubject.create<Irrelevant>()
    private val _launchGalleryIntent = PublishSubject.create<Irrelevant>()
    private val _launchCropper = PublishSubject.create<Uri>()
    private val _checkPictureSize = PublishSubject.create<Uri>()
    private val _rawPictureInfos = PublishSubject.create<RawPictureInfos>()
    private val _pictureFromGalleryUri = PublishSubject.create<Uri>()
    private val _uploadPictureApiError = PublishSubject.create<ErrorEnvelope>()
    private val _uploadPictureError = PublishSubject.create<Throwable>()
    private val _uploadPictureNetworkError = PublishSubject.create<Irrelevant>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    private val _updateUserApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserError = PublishSubject.create<Throwable>()
    private val _updateUserNetworkError = PublishSubject.create<Irrelevant>()
    private val _enableUploadPictureButton = PublishSubject.create<Boolean>()
    private val _showLoadingView = PublishSubject.create<Boolean>()
    private val _changePictureClicked = PublishSubject.create<Irrelevant>()
    private val _checkGalleryPermissionState = PublishSubject.create<Irrelevant>()
    /**
     * Carries the minimum width and height, or (0, 0) when no remote config can be read.
     */
    private val _pictureSizeToSmallError = PublishSubject.create<Pair<Int, Int>>()

    /**
     * Set from the intent during init, and uploadPicture reads it, so an upload before it is set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * Typed views of this same object, so a caller can be limited to one interface.
     */
    val inputs: SignupUploadPictureViewModelInputs = this
    val outputs: SignupUploadPictureViewModelOutputs = this
    val errors: SignupUploadPictureViewModelErrors = this

    /**
     * Outputs that are plain aliases of input subjects, assigned in init.
     */
    private val _back: Observable<Irrelevant>
    private val _showGalleryPermissionSystemDialog: Observable<Irrelevant>
    private val _showCameraPermissionSystemDialog: Observable<Irrelevant>

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // Runs once per view model instance, not once per screen recreation.
        _analytics.track(Events.SIGNUP_SCREEN_UPLOAD_PICTURE)

        IntentNavigationStateExtra.get(intent()).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
            _navigationState = it
        }

        // The back click and the two not-yet-granted callbacks pass straight through to outputs
        // with no throttle.
        _back = _backClicked
        _showGalleryPermissionSystemDialog = _galleryPermissionNotYetGranted
        _showCameraPermissionSystemDialog = _cameraPermissionNotYetGranted

        // throttleFirst lets the first click through and drops any others within the next second,
        // so a double tap opens one chooser.
        _addPictureClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_showPictureChooserBottomSheetDialog::onNext)

        // Adding and changing a picture open the same chooser.
        _changePictureClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_showPictureChooserBottomSheetDialog::onNext)

        // The screen answers checkGalleryPermissionState by calling one of the gallery permission
        // inputs, and the chains below turn that answer into the system dialog, the gallery intent
        // or a snackbar.
        _galleryClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.SIGNUP_TRACK_PICK_PICTURE_CLICKED, "source", "gallery") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_checkGalleryPermissionState::onNext)

        // Both an earlier grant and a fresh grant from the system dialog launch the gallery.
        _galleryPermissionPreviouslyGranted.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_launchGalleryIntent::onNext)

        _galleryPermissionGranted.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_launchGalleryIntent::onNext)

        // A denial shows the snackbar, whose button leads to the system permission settings.
        _galleryPermissionDenied.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showSnackbarPermissionDenied.onNext(Irrelevant)
            }

        // Same flow as the gallery, with camera permission callbacks and the camera intent.
        _cameraClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.SIGNUP_TRACK_PICK_PICTURE_CLICKED, "source", "camera") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_checkCameraPermissionState::onNext)

        _cameraPermissionPreviouslyGranted.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_launchCameraIntent::onNext)

        _cameraPermissionGranted.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_launchCameraIntent::onNext)

        _cameraPermissionDenied.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showSnackbarPermissionDenied.onNext(Irrelevant)
            }

        // Throttled like the clicks, so repeated taps open settings at most once per second.
        _snackBarButtonClicked.throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler).`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _launchPermissionSettings.onNext(Irrelevant)
            }

        // Picture picked from the gallery goes to the cropper
        activityResult()
            .filter { it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE) && it.isOk }
            .map { it.intent!! }
            .map { it.data as Uri }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_launchCropper::onNext)

        // Picture taken with the camera goes to the cropper
        activityResult()
            .filter { it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA) }
            .filter { it.isOk }
            .filter { PictureFileBuilder.currentPhotoPath != null }
            .map { Uri.fromFile(File(PictureFileBuilder.currentPhotoPath)) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_launchCropper::onNext)

        // Cropped picture has its size checked
        activityResult()
            .filter { it.isRequestCode(UCrop.REQUEST_CROP) && it.isOk }
            .map { it.intent!! }
            .map { UCrop.getOutput(it) as Uri }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_checkPictureSize::onNext)

        // Every reported size drives the upload button. With a minimum of 400x300, 640x480 enables
        // it, while 300x480 disables it and also emits the minimum for the error message. With no
        // readable config the check is false, so the button is disabled and the error carries (0,
        // 0).
        _rawPictureInfos
            .map(::isValidPictureSize)
            .doOnNext { if (!it) _pictureSizeToSmallError.onNext(getPictureMinSize()) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_enableUploadPictureButton::onNext)

        // Only pictures meeting the minimum become the selected picture, which both
        // displayPictureSelected and the upload chain read.
        _rawPictureInfos
            .filter(::isValidPictureSize)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _pictureFromGalleryUri.onNext(it.uri)
            }

        // Local relay between the click-gated upload trigger and the request; only the
        // subscriptions in this block use it.
        val _file = PublishSubject.create<File>()

        // Transformers.takeWhen ties the selected picture to upload clicks, and the one-second
        // throttle drops repeat clicks. The loading view and the disabled button are set before
        // the request starts.
        _pictureFromGalleryUri
            .compose(Transformers.takeWhen(_uploadPictureClicked))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .map { File(it.path) }
            .doOnNext {
                _showLoadingView.onNext(true)
                _enableUploadPictureButton.onNext(false)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_file::onNext)

        // Each request result is paired with the NavigationState the API returned, which later
        // requests and the screen use.
        val _picture_navigation = PublishSubject.create<Pair<Picture, NavigationState>>()
        val _user_navigation = PublishSubject.create<Pair<UserMe, NavigationState>>()

        // switchMap drops an in-flight upload's result once a newer file arrives, so only the
        // latest file continues.
        _file.switchMap(::uploadPicture)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_picture_navigation::onNext)

        // The picture id is written to the signup data before updateUserPicture, because that
        // request sends _currentSignupData.signupData; reversing the order would send the previous
        // id.
        _picture_navigation.doOnNext {
            val (picture) = it
            updateSignupData(picture)
            _analytics.track(Events.SIGNUP_TRACK_UPLOAD_PICTURE, "result", "ok")
        }
            .switchMap(::updateUserPicture)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_user_navigation::onNext)

        // Success ends here: the current user is refreshed, the UI is reset and the returned
        // navigation state goes to the screen.
        _user_navigation
            .doOnNext {
                val (userMe) = it
                _currentUser.refresh(userMe)
                _showLoadingView.onNext(false)
                _enableUploadPictureButton.onNext(true)
            }
            .map { (_, navigationState) -> navigationState }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_nextNavigationState::onNext)

        // The subjects below receive what the pipe transformers in uploadPicture and
        // updateUserPicture divert. Each subscription resets the loading view and the upload
        // button so the user can try again.
        _uploadPictureApiError
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _analytics.track(Events.SIGNUP_TRACK_UPLOAD_PICTURE, "result", "ko")
                _showLoadingView.onNext(false)
                _enableUploadPictureButton.onNext(true)
            }

        // Every upload failure is tracked and resets the UI, but only network exceptions reach
        // uploadPictureNetworkError; other errors end after the reset.
        _uploadPictureError
            .doOnNext {
                _analytics.track(Events.SIGNUP_TRACK_UPLOAD_PICTURE, "result", "ko")
                _showLoadingView.onNext(false)
                _enableUploadPictureButton.onNext(true)
            }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _uploadPictureNetworkError.onNext(Irrelevant) }

        // Update failures reset the UI like upload failures, but they are not tracked in
        // analytics.
        _updateUserApiError
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showLoadingView.onNext(false)
                _enableUploadPictureButton.onNext(true)
            }

        _updateUserError
            .doOnNext {
                _showLoadingView.onNext(false)
                _enableUploadPictureButton.onNext(true)
            }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _updateUserNetworkError.onNext(Irrelevant) }
    }

    /**
     * Calls SignupComponentManager.destroySignupComponent, tying the end of that component to the
     * clearing of this view model.
     */
    override fun onCleared() {
        super.onCleared()
        SignupComponentManager.destroySignupComponent()
    }

    /**
     * Each input forwards the call into its subject synchronously on the caller's thread;
     * throttling and timing happen in the init chains.
     */
    override fun onBackClick() = _backClicked.onNext(Irrelevant)
    override fun onAddPictureClick() = _addPictureClicked.onNext(Irrelevant)

    override fun cameraPermissionPreviouslyGranted() = _cameraPermissionPreviouslyGranted.onNext(Irrelevant)

    override fun cameraPermissionNotYetGranted() = _cameraPermissionNotYetGranted.onNext(Irrelevant)

    override fun onCameraPermissionGrant() = _cameraPermissionGranted.onNext(Irrelevant)

    override fun onCameraPermissionDeny() = _cameraPermissionDenied.onNext(Irrelevant)

    override fun onCameraClick() = _cameraClicked.onNext(Irrelevant)
    override fun onGalleryClick() = _galleryClicked.onNext(Irrelevant)
    override fun onUploadPictureClick() = _uploadPictureClicked.onNext(Irrelevant)
    override fun onChangePictureClick() = _changePictureClicked.onNext(Irrelevant)
    override fun galleryPermissionPreviouslyGranted() = _galleryPermissionPreviouslyGranted.onNext(Irrelevant)
    override fun galleryPermissionNotYetGranted() = _galleryPermissionNotYetGranted.onNext(Irrelevant)
    override fun onGalleryPermissionGrant() = _galleryPermissionGranted.onNext(Irrelevant)
    override fun onGalleryPermissionDeny() = _galleryPermissionDenied.onNext(Irrelevant)
    override fun onSnackBarButtonClick() = _snackBarButtonClicked.onNext(Irrelevant)
    /**
     * The screen calls this with the cropped picture's measured size after receiving
     * checkPictureSize.
     */
    override fun rawPictureInfos(rawPictureInfos: RawPictureInfos) = _rawPictureInfos.onNext(rawPictureInfos)

    /**
     * Outputs return the subjects themselves, so every subscriber shares the same hot stream.
     */
    override fun back(): Observable<Irrelevant> = _back
    override fun checkGalleryPermissionState(): Observable<Irrelevant> = _checkGalleryPermissionState
    override fun showGalleryPermissionSystemDialog(): Observable<Irrelevant> = _showGalleryPermissionSystemDialog
    override fun launchGalleryIntent(): Observable<Irrelevant> = _launchGalleryIntent
    override fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant> = _showPictureChooserBottomSheetDialog
    override fun checkCameraPermissionState(): Observable<Irrelevant> = _checkCameraPermissionState
    override fun showCameraPermissionSystemDialog(): Observable<Irrelevant> = _showCameraPermissionSystemDialog
    override fun launchCameraIntent(): Observable<Irrelevant> = _launchCameraIntent
    override fun launchCropper(): Observable<Uri> = _launchCropper
    override fun checkPictureSize(): Observable<Uri> = _checkPictureSize
    /**
     * Emits only pictures that passed the size check, the same stream the upload chain reads.
     */
    override fun displayPictureSelected(): Observable<Uri> = _pictureFromGalleryUri
    override fun enableUploadPictureButton(): Observable<Boolean> = _enableUploadPictureButton
    override fun showLoadingView(): Observable<Boolean> = _showLoadingView
    override fun showSnackbarPermissionDenied(): Observable<Irrelevant> = _showSnackbarPermissionDenied
    override fun launchPermissionSettings(): Observable<Irrelevant> = _launchPermissionSettings

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState
    override fun uploadPictureApiError(): Observable<ErrorEnvelope> = _uploadPictureApiError
    override fun uploadPictureNetworkError(): Observable<Irrelevant> = _uploadPictureNetworkError
    override fun updateUserApiError(): Observable<ErrorEnvelope> = _updateUserApiError
    override fun updateUserNetworkError(): Observable<Irrelevant> = _updateUserNetworkError
    override fun pictureSizeToSmallError(): Observable<Pair<Int, Int>> = _pictureSizeToSmallError

    /**
     * Copies the current signup data with only pictureId replaced, then stores the copy with
     * refresh.
     */
    private fun updateSignupData(picture: Picture) {
        val newData = _currentSignupData.signupData.copy(pictureId = picture.id)
        _currentSignupData.refresh(newData)
    }

    /**
     * Builds the upload request from the transition named upload_picture in the intent's
     * navigation state. The transformers send API errors and other errors to the upload error
     * subjects.
     */
    private fun uploadPicture(file: File): Observable<Pair<Picture, NavigationState>> {

        val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "upload_picture")

        return _apiSignup.uploadPicture(nextHttpTransition, file)
            .compose(Transformers.pipeApiErrorsTo(_uploadPictureApiError))
            .compose(Transformers.pipeErrorsTo(_uploadPictureError))
    }

    /**
     * Uses the state returned by the upload, not _navigationState, to find the update_user
     * transition, and sends the whole current signup data.
     */
    private fun updateUserPicture(pictureNavigation: Pair<Picture, NavigationState>): Observable<Pair<UserMe, NavigationState>> {

        val nextHttpTransition = NextHttpTransition.getByName(pictureNavigation.second, "update_user")

        return _apiSignup.updateUser(nextHttpTransition, _currentSignupData.signupData)
            .compose(Transformers.pipeApiErrorsTo(_updateUserApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserError))
    }

    /**
     * Parsed on every call, so a changed remote value applies to the next check. A JSON null, a
     * malformed config or one lacking either minimum gives null.
     */
    private fun getUpdatePictureRemoteConfig(): UpdatePictureRequirementEnvelope? {
        val remoteConfig = _remoteConfig.getString("upload_picture_requirement")

        return UpdatePictureRequirementEnvelope.parse(_moshi, remoteConfig)
    }

    /**
     * Feeds only the too-small error message; when no config is available it returns (0, 0).
     */
    private fun getPictureMinSize(): Pair<Int, Int> = getUpdatePictureRemoteConfig()?.let {
        Pair(requireNotNull(it.minWidth), requireNotNull(it.minHeight))
    } ?: Pair(0, 0)

    /**
     * Both bounds are inclusive. With a min of 400x300, a 400x300 picture passes and an 800x250
     * one fails on height. A config lacking either minimum is treated as no config.
     */
    private fun isValidPictureSize(rawPictureInfos: RawPictureInfos) = getUpdatePictureRemoteConfig()?.let { config ->
        requireNotNull(config.minWidth) <= rawPictureInfos.width && requireNotNull(config.minHeight) <= rawPictureInfos.height
    } ?: false

    /**
     * Ignores modelClass and always builds this view model, so with the unchecked cast the caller
     * must ask for this class.
     */
    class Factory(
        private val _environment: SignupEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SignupUploadPictureViewModel(_environment, _scopeProvider) as T
        }
    }
}
