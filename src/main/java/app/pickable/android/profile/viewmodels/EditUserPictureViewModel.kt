/*
 * Runs the screen where the current user picks, crops and uploads a new profile picture, as a
 * reactive view model: the view calls input methods, each pushing into a PublishSubject, and
 * subscribes to the output and error observables. Picking flows from a click through a permission
 * check to a gallery or camera intent, then the cropper, then a size report from the view that is
 * checked against a remote-config minimum. A valid picture waits for the update click, then is
 * uploaded as a file and attached to the user in two chained calls. Each call takes its HTTP
 * transition from the navigation state of the step before, so the state read from the intent at
 * init must arrive before the first upload.
 */
package app.pickable.android.profile.viewmodels

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.network.envelopes.UpdatePictureRequirementEnvelope
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.RawPictureInfos
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.profile.UserProfileEnvironment
import app.pickable.android.profile.viewmodels.errors.EditUserPictureViewModelErrors
import app.pickable.android.profile.viewmodels.inputs.EditUserPictureViewModelInputs
import app.pickable.android.profile.viewmodels.outputs.EditUserPictureViewModelOutputs

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.kotlin.autoDisposable

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Implements its own inputs, outputs and errors interfaces, so the three public properties below
 * only expose this same object under narrower types.
 */
class EditUserPictureViewModel(environment: UserProfileEnvironment, scopeProvider: AndroidLifecycleScopeProvider) : ActivityViewModel(),
        EditUserPictureViewModelInputs,
        EditUserPictureViewModelOutputs,
        EditUserPictureViewModelErrors {

    /**
     * Input subjects fed by the on...Click methods. Every click except back is throttled in init
     * to one event per 1000 ms on the environment scheduler.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _addPictureClicked = PublishSubject.create<Irrelevant>()
    private val _updatePictureClicked = PublishSubject.create<Irrelevant>()
    private val _changePictureClicked = PublishSubject.create<Irrelevant>()
    private val _galleryClicked = PublishSubject.create<Irrelevant>()
    private val _cameraClicked = PublishSubject.create<Irrelevant>()

    /**
     * Both add and change clicks feed this one subject, so the view shows the same chooser for
     * either.
     */
    private val _showPictureChooserBottomSheetDialog = PublishSubject.create<Irrelevant>()

    /**
     * Asks the view to check the runtime permission. The view answers through the four matching
     * permission inputs below.
     */
    private val _checkGalleryPermissionState = PublishSubject.create<Irrelevant>()
    private val _checkCameraPermissionState = PublishSubject.create<Irrelevant>()

    /**
     * Previously granted and granted both launch the gallery, denied shows the snackbar, and not
     * yet granted is forwarded unchanged as the system-dialog request.
     */
    private val _galleryPermissionPreviouslyGranted= PublishSubject.create<Irrelevant>()
    private val _galleryPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionDenied = PublishSubject.create<Irrelevant>()

    /**
     * Routed exactly like the gallery permissions, but ending in the camera intent.
     */
    private val _cameraPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionDenied = PublishSubject.create<Irrelevant>()

    /**
     * The snackbar action, throttled, becomes a request to open the permission settings.
     */
    private val _snackBarButtonClicked = PublishSubject.create<Irrelevant>()
    private val _showSnackbarPermissionDenied = PublishSubject.create<Irrelevant>()
    private val _launchPermissionSettings = PublishSubject.create<Irrelevant>()

    private val _launchGalleryIntent = PublishSubject.create<Irrelevant>()
    private val _launchCameraIntent = PublishSubject.create<Irrelevant>()

    /**
     * False when a picture is too small or an upload starts. True when a picture passes the size
     * check, and again after either network call succeeds or fails.
     */
    private val _enableUpdateButton = PublishSubject.create<Boolean>()
    /**
     * Carries the cropped picture's Uri for the view to measure. The view answers through
     * rawPictureInfos.
     */
    private val _checkPictureSize = PublishSubject.create<Uri>()
    /**
     * Has two subscribers in init, so each report is size-checked twice, and each check reads and
     * parses the remote config again.
     */
    private val _rawPictureInfos = PublishSubject.create<RawPictureInfos>()
    /**
     * Receives only pictures that pass the size check. It feeds displayPictureSelected and is the
     * stream that update clicks take from.
     */
    private val _pictureFromGalleryUri = PublishSubject.create<Uri>()

    /**
     * Set true when an upload starts, and false on success or on any error from either call.
     */
    private val _showLoadingView = PublishSubject.create<Boolean>()
    private val _updateUserPictureSuccessfully = PublishSubject.create<Irrelevant>()
    /**
     * The ApiError subjects receive error envelopes through pipeApiErrorsTo, and the Error
     * subjects receive other throwables through pipeErrorsTo. The network subjects fire only for
     * errors that isNetworkException accepts.
     */
    private val _uploadPictureApiError = PublishSubject.create<ErrorEnvelope>()
    private val _uploadPictureError = PublishSubject.create<Throwable>()
    private val _uploadPictureNetworkError = PublishSubject.create<Irrelevant>()
    private val _updateUserPictureApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserPictureError = PublishSubject.create<Throwable>()
    private val _updateUserPictureNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * Holds the Uri of a gallery pick or camera photo, which the view hands to the cropper.
     */
    private val _launchCropper = PublishSubject.create<Uri>()
    /**
     * Carries the (minWidth, minHeight) pair from remote config, sent just before the update
     * button is disabled for a too-small picture.
     */
    private val _pictureSizeToSmallError = PublishSubject.create<Pair<Int, Int>>()

    //CTOR DEPENDENCIES
    private val _currentUser = environment.currentUser
    private val _apiUserProfile = environment.apiUserProfile
    /**
     * Read under the key "upload_picture_requirement" on every size check and parsed with the
     * moshi instance below.
     */
    private val _remoteConfig = environment.remoteConfig
    private val _moshi = environment.moshi
    /**
     * Every throttleFirst window in init is timed on this scheduler.
     */
    private val _scheduler = environment.scheduler
    private val _analytics = environment.analytics

    val inputs: EditUserPictureViewModelInputs = this
    val outputs: EditUserPictureViewModelOutputs = this
    val errors: EditUserPictureViewModelErrors = this

    /**
     * Back clicks pass through unthrottled.
     */
    private val _back: Observable<Irrelevant> = _backClicked

    /**
     * Not-yet-granted reports go straight out as the request to show the system permission dialog.
     */
    private val _galleryShowPermissionSystemDialog: Observable<Irrelevant> = _galleryPermissionNotYetGranted
    private val _cameraShowPermissionSystemDialog: Observable<Irrelevant> = _cameraPermissionNotYetGranted

    /**
     * Set from the launching intent's navigation state extra. uploadPicture reads it, and Kotlin
     * throws UninitializedPropertyAccessException if it runs before this is set.
     */
    private lateinit var _navigationState: NavigationState

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        IntentNavigationStateExtra.get(intent())
                .autoDisposable(scopeProvider)
                .subscribe { _navigationState = it }

        // throttleFirst keeps the first click in each 1000 ms window and drops the rest. For
        // example, taps at 0, 300 and 1200 ms open the chooser twice, at 0 and 1200.
        _addPictureClicked.throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .autoDisposable(scopeProvider)
                .subscribe(_showPictureChooserBottomSheetDialog::onNext)

        _changePictureClicked.throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .autoDisposable(scopeProvider)
                .subscribe(_showPictureChooserBottomSheetDialog::onNext)

        // A gallery tap only asks for a permission check. The intent opens after the view reports
        // granted or previously granted.
        _galleryClicked.throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .autoDisposable(scopeProvider)
                .subscribe(_checkGalleryPermissionState::onNext)

        _galleryPermissionPreviouslyGranted.autoDisposable(scopeProvider)
                .subscribe(_launchGalleryIntent::onNext)

        _galleryPermissionGranted.autoDisposable(scopeProvider)
                .subscribe(_launchGalleryIntent::onNext)

        // A denial from the system dialog becomes a snackbar, whose button leads on to the
        // settings screen.
        _galleryPermissionDenied.autoDisposable(scopeProvider).subscribe {
            _showSnackbarPermissionDenied.onNext(Irrelevant)
        }

        // Same path as the gallery tap, ending in the camera intent.
        _cameraClicked.throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .autoDisposable(scopeProvider)
                .subscribe(_checkCameraPermissionState::onNext)

        _cameraPermissionPreviouslyGranted.autoDisposable(scopeProvider)
                .subscribe(_launchCameraIntent::onNext)

        _cameraPermissionGranted.autoDisposable(scopeProvider)
                .subscribe(_launchCameraIntent::onNext)

        _cameraPermissionDenied.autoDisposable(scopeProvider).subscribe {
            _showSnackbarPermissionDenied.onNext(Irrelevant)
        }

        // Throttled like the other buttons, so repeated snackbar taps open settings once per
        // window.
        _snackBarButtonClicked.throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .autoDisposable(scopeProvider)
                .subscribe {
                    _launchPermissionSettings.onNext(Irrelevant)
                }

        // GALLERY INTENT RESULT
        activityResult()
                .filter(OkRequestCode2)
                .map(ActivityResultIntent14)
                .map(IntentToDataUri)
                .autoDisposable(scopeProvider)
                .subscribe(_launchCropper::onNext)

        // CAMERA INTENT RESULT
        activityResult()
                .filter(OkRequestCode3)
                .filter(CurrentPhotoPathPresent)
                .map(PhotoPathToUri)
                .autoDisposable(scopeProvider)
                .subscribe(_launchCropper::onNext)

        // CROPPER RESULT
        activityResult()
                .filter(OkRequestCode69)
                .map(ActivityResultIntent22)
                .map(IntentToCropOutputUri)
                .autoDisposable(scopeProvider)
                .subscribe(_checkPictureSize::onNext)

        // doOnNext runs before subscribe. A too-small picture therefore sends the minimum-size
        // error first, then false to the update button, while a valid one sends only true.
        _rawPictureInfos.map { isValidPictureSize(it) }
                .doOnNext { valid ->
                    if (!valid) {
                        // Reads the remote config again to report which minimum the picture
                        // missed.
                        _pictureSizeToSmallError.onNext(getPictureMinSize())
                    }
                }
                .autoDisposable(scopeProvider)
                .subscribe(_enableUpdateButton::onNext)

        // Only a picture that passes is displayed and becomes the candidate for upload. A failing
        // one emits nothing here.
        _rawPictureInfos.filter { isValidPictureSize(it) }
                .autoDisposable(scopeProvider)
                .subscribe { _pictureFromGalleryUri.onNext(it.uri) }

        // The upload stages are joined by local subjects: File, then (Picture, state), then
        // (UserMe, state).
        val _pictureFileToUpload = PublishSubject.create<File>()

        // Update clicks pick a picture Uri through Transformers.takeWhen. The result is throttled
        // to one per 1000 ms, and the Uri's path becomes the File to upload.
        _pictureFromGalleryUri.compose(Transformers.takeWhen(_updatePictureClicked))
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .map { File(it.path) }
                .doOnNext {
                    // Loading is shown and the button disabled before the file reaches the upload
                    // chain. The success and error paths set both back.
                    _showLoadingView.onNext(true)
                    _enableUpdateButton.onNext(false)
                }
                .autoDisposable(scopeProvider)
                .subscribe(_pictureFileToUpload::onNext)

        val _pictureNavigation = PublishSubject.create<Pair<Picture, NavigationState>>()
        // switchMap drops an in-flight upload when a newer file arrives, so only the latest
        // upload's result moves on to the user update.
        _pictureFileToUpload.switchMap { uploadPicture(it) }
                .autoDisposable(scopeProvider)
                .subscribe(_pictureNavigation::onNext)

        val _userMeNavigation = PublishSubject.create<Pair<UserMe, NavigationState>>()
        // Same switchMap rule for the user update: a newer uploaded picture replaces a pending
        // update.
        _pictureNavigation.switchMap { updateUserPicture(it) }
                .autoDisposable(scopeProvider)
                .subscribe(_userMeNavigation::onNext)

        // Runs only when both calls succeed. A failure in either is consumed by the pipe
        // transformers and never reaches this stream.
        _userMeNavigation
                .doOnNext { (me, _) ->
                    _currentUser.refresh(me)
                    // Undoes the loading and disabled button that were set when the file was
                    // queued.
                    _showLoadingView.onNext(false)
                    _enableUpdateButton.onNext(true)

                    // The success event, paired with the "ko" events that each of the four error
                    // streams below records.
                    _analytics.track(Events.USER_TRACK_PICTURE_SAVED, "result", "ok")
                }
                .autoDisposable(scopeProvider)
                .subscribe { _updateUserPictureSuccessfully.onNext(Irrelevant) }

        // ANALYTICS
        _updateUserPictureError.doOnNext {
            // Every non-API update error is tracked as "ko" before the filter, but only network
            // exceptions reach updateUserPictureNetworkError.
            _analytics.track(Events.USER_TRACK_PICTURE_SAVED, "result", "ko")
        }.filter(ExceptionPredicate::isNetworkException)
                .autoDisposable(scopeProvider)
                .subscribe { _updateUserPictureNetworkError.onNext(Irrelevant) }

        // API errors from the user update are only tracked here. The view reads them from
        // updateUserPictureApiError.
        _updateUserPictureApiError
                .autoDisposable(scopeProvider)
                .subscribe {
                    _analytics.track(Events.USER_TRACK_PICTURE_SAVED, "result", "ko")
                }

        // Same tracking and network filter as the update errors, for the upload call.
        _uploadPictureError.doOnNext {
            _analytics.track(Events.USER_TRACK_PICTURE_SAVED, "result", "ko")
        }.filter(ExceptionPredicate::isNetworkException)
                .autoDisposable(scopeProvider)
                .subscribe { _uploadPictureNetworkError.onNext(Irrelevant) }

        _uploadPictureApiError
                .autoDisposable(scopeProvider)
                .subscribe {
                    _analytics.track(Events.USER_TRACK_PICTURE_SAVED, "result", "ko")
                }
    }

    /**
     * Emits (minWidth, minHeight) for the view's too-small message. It falls back to (0, 0) when
     * no config envelope parses.
     */
    override fun pictureSizeToSmallError(): Observable<Pair<Int, Int>> = _pictureSizeToSmallError

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun onAddPictureClick() {
        _addPictureClicked.onNext(Irrelevant)
    }

    override fun onChangePictureClick() {
        _changePictureClicked.onNext(Irrelevant)
    }

    override fun onCameraClick() {
        _cameraClicked.onNext(Irrelevant)
    }

    override fun onGalleryClick() {
        _galleryClicked.onNext(Irrelevant)
    }

    override fun galleryPermissionPreviouslyGranted() {
        _galleryPermissionPreviouslyGranted.onNext(Irrelevant)
    }

    override fun galleryPermissionNotYetGranted() {
        _galleryPermissionNotYetGranted.onNext(Irrelevant)
    }

    override fun onGalleryPermissionGrant() {
        _galleryPermissionGranted.onNext(Irrelevant)
    }

    override fun onGalleryPermissionDeny() {
        _galleryPermissionDenied.onNext(Irrelevant)
    }

    override fun cameraPermissionPreviouslyGranted() {
        _cameraPermissionPreviouslyGranted.onNext(Irrelevant)
    }

    override fun cameraPermissionNotYetGranted() {
        _cameraPermissionNotYetGranted.onNext(Irrelevant)
    }

    override fun onCameraPermissionGrant() {
        _cameraPermissionGranted.onNext(Irrelevant)
    }

    override fun onUpdatePictureClick() {
        _updatePictureClicked.onNext(Irrelevant)
    }

    override fun onCameraPermissionDeny() {
        _cameraPermissionDenied.onNext(Irrelevant)
    }

    override fun onSnackBarButtonClick() {
        _snackBarButtonClicked.onNext(Irrelevant)
    }

    /**
     * The view's answer to checkPictureSize, which starts both size-check subscriptions in init.
     */
    override fun rawPictureInfos(rawPictureInfos: RawPictureInfos) {
        _rawPictureInfos.onNext(rawPictureInfos)
    }

    override fun back(): Observable<Irrelevant> = _back

    override fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant> = _showPictureChooserBottomSheetDialog

    override fun checkGalleryPermissionState(): Observable<Irrelevant> = _checkGalleryPermissionState

    override fun showGalleryPermissionSystemDialog(): Observable<Irrelevant> = _galleryShowPermissionSystemDialog

    override fun checkCameraPermissionState(): Observable<Irrelevant> = _checkCameraPermissionState

    override fun showCameraPermissionSystemDialog(): Observable<Irrelevant> = _cameraShowPermissionSystemDialog

    override fun launchGalleryIntent(): Observable<Irrelevant> = _launchGalleryIntent

    override fun launchCameraIntent(): Observable<Irrelevant> = _launchCameraIntent

    override fun enableUpdateButton(): Observable<Boolean> = _enableUpdateButton

    override fun checkPictureSize(): Observable<Uri> = _checkPictureSize

    /**
     * Emits only Uris whose pictures passed the size check.
     */
    override fun displayPictureSelected(): Observable<Uri> = _pictureFromGalleryUri

    override fun showLoadingView(): Observable<Boolean> = _showLoadingView

    override fun updateUserPictureSuccessfully(): Observable<Irrelevant> = _updateUserPictureSuccessfully

    override fun launchCropper(): Observable<Uri> = _launchCropper

    override fun showSnackbarPermissionDenied(): Observable<Irrelevant> = _showSnackbarPermissionDenied

    override fun launchPermissionSettings(): Observable<Irrelevant> = _launchPermissionSettings

    override fun uploadPictureApiError(): Observable<ErrorEnvelope> = _uploadPictureApiError

    override fun uploadPictureNetworkError(): Observable<Irrelevant> = _uploadPictureNetworkError

    override fun updateUserPictureApiError(): Observable<ErrorEnvelope> = _updateUserPictureApiError

    override fun updateUserPictureNetworkError(): Observable<Irrelevant> = _updateUserPictureNetworkError

    /**
     * Takes the "upload_picture" transition from the state read at init. On success it emits the
     * stored Picture with the next navigation state.
     */
    private fun uploadPicture(file: File): Observable<Pair<Picture, NavigationState>> {
        // Reading the lateinit field here throws if the intent extra was never delivered.
        val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "upload_picture")

        return _apiUserProfile.uploadPicture(nextHttpTransition, file)
                .doOnError { _showLoadingView.onNext(false); _enableUpdateButton.onNext(true) }
                .compose(Transformers.pipeApiErrorsTo(_uploadPictureApiError))
                .compose(Transformers.pipeErrorsTo(_uploadPictureError))
    }

    /**
     * Chains off the upload result: the "update_user" transition comes from the state the upload
     * returned, not from the intent's.
     */
    private fun updateUserPicture(pictureNavigation: Pair<Picture, NavigationState>): Observable<Pair<UserMe, NavigationState>> {
        val picture = pictureNavigation.first
        val nextHttpTransition = NextHttpTransition.getByName(pictureNavigation.second, "update_user")

        // Attaches the uploaded picture to the user held by current user. On success, current user
        // is refreshed with the returned UserMe.
        return _apiUserProfile.updateUserPicture(nextHttpTransition, _currentUser.user, picture)
                .doOnError { _showLoadingView.onNext(false); _enableUpdateButton.onNext(true) }
                .compose(Transformers.pipeApiErrorsTo(_updateUserPictureApiError))
                .compose(Transformers.pipeErrorsTo(_updateUserPictureError))
    }

    /**
     * No caching: each call fetches the config string and parses it again, and the parse may
     * return null.
     */
    private fun getUpdatePictureRemoteConfig(): UpdatePictureRequirementEnvelope? {
        val jsonUpdatePictureRequirementEnvelope = _remoteConfig.getString("upload_picture_requirement")
        return UpdatePictureRequirementEnvelope.parse(_moshi, jsonUpdatePictureRequirementEnvelope)
    }

    /**
     * Same remote-config read as the size check. A missing, malformed or incomplete config
     * reports (0, 0).
     */
    private fun getPictureMinSize(): Pair<Int, Int> {
        val updatePictureRequirementEnvelope = getUpdatePictureRemoteConfig()

        return updatePictureRequirementEnvelope?.let {
            Pair(requireNotNull(it.minWidth), requireNotNull(it.minHeight))
        } ?: Pair(0, 0)
    }

    /**
     * Needs a parsed remote-config envelope with both minimums at or below the picture's size.
     * With a 400x400 minimum, a 400x400 picture passes and a 400x399 one fails. A config string
     * that parses to null, is malformed or lacks minWidth or minHeight gives false, so no picture
     * is valid.
     */
    private fun isValidPictureSize(rawPictureInfos: RawPictureInfos): Boolean {
        val updatePictureRequirementEnvelope = getUpdatePictureRemoteConfig()

        updatePictureRequirementEnvelope?.let {
            if (requireNotNull(it.minWidth) <= rawPictureInfos.width && requireNotNull(it.minHeight) <= rawPictureInfos.height) {
                return true
            }
        }

        return false
    }

    /**
     * Builds a new view model from the stored environment and scope provider on each call,
     * whatever modelClass is requested.
     */
    class Factory(private val _environment: UserProfileEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The unchecked cast holds only when modelClass is EditUserPictureViewModel or a
            // supertype of it.
            return EditUserPictureViewModel(_environment, _scopeProvider) as T
        }
    }
}
