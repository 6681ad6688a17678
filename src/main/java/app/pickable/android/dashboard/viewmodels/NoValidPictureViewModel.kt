/*
 * Drives the screen shown when a user's picture was refused: it loads and shows the refusal
 * reason, guides the user through picking a gallery or camera picture with permission checks and
 * cropping, then uploads it and updates the user. The view calls the input methods, each of which
 * pushes into a PublishSubject, and chains built once in init relay those events to output
 * subjects that the view observes. The navigation state read from the launching intent supplies
 * the HTTP transitions for the reason fetch and the upload. The upload response supplies the state
 * for the user update, whose result becomes the next navigation state. Upload and update failures
 * go to error subjects and are tracked in analytics.
 */
package app.pickable.android.dashboard.viewmodels

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.dashboard.DashboardEnvironment
import app.pickable.android.dashboard.network.ApiDashboardType
import app.pickable.android.dashboard.viewmodels.errors.NoValidPictureViewModelErrors
import app.pickable.android.dashboard.viewmodels.inputs.NoValidPictureViewModelInputs
import app.pickable.android.dashboard.viewmodels.outputs.NoValidPictureViewModelOutputs
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Implements its own input, output and error interfaces, so the three public views below are this
 * same object, narrowed to one role each.
 */
class NoValidPictureViewModel(
    environment: DashboardEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), NoValidPictureViewModelInputs, NoValidPictureViewModelOutputs, NoValidPictureViewModelErrors {

    private val _analytics: Analytics = environment.analytics
    val inputs: NoValidPictureViewModelInputs = this
    val outputs: NoValidPictureViewModelOutputs = this
    val errors: NoValidPictureViewModelErrors = this

    /**
     * Set from the launching intent in init; fetchPictureRejectedReason and uploadPicture read it,
     * so reading it before the intent emits throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * Input subjects carry Irrelevant because only the moment of the event matters, not any value.
     */
    private val _fetchReason = PublishSubject.create<Irrelevant>()
    private val _showRejectPictureReason = PublishSubject.create<String>()

    private val _addPictureClicked = PublishSubject.create<Irrelevant>()
    private val _updatePictureClicked = PublishSubject.create<Irrelevant>()
    private val _changePictureClicked = PublishSubject.create<Irrelevant>()

    private val _galleryClicked = PublishSubject.create<Irrelevant>()
    private val _cameraClicked = PublishSubject.create<Irrelevant>()

    /**
     * Fed by both the add and the change picture clicks, so both buttons open the same chooser.
     */
    private val _showPictureChooserBottomSheetDialog = PublishSubject.create<Irrelevant>()

    /**
     * Gallery permission inputs: the view reports which state it found after
     * checkGalleryPermissionState fires, and the chains below map each state to launching the
     * gallery or to a snackbar.
     */
    private val _galleryPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionDenied = PublishSubject.create<Irrelevant>()

    /**
     * Camera permission subjects mirror the gallery ones: a camera click emits here, and the view
     * answers through the four camera permission inputs.
     */
    private val _checkCameraPermissionState = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionDenied = PublishSubject.create<Irrelevant>()

    private val _snackBarButtonClicked = PublishSubject.create<Irrelevant>()

    /**
     * Shown on either permission denial; the snackbar button then leads to the app's permission
     * settings.
     */
    private val _showSnackbarPermissionDenied = PublishSubject.create<Irrelevant>()
    private val _launchPermissionSettings = PublishSubject.create<Irrelevant>()

    private val _launchCameraIntent = PublishSubject.create<Irrelevant>()
    private val _launchGalleryIntent = PublishSubject.create<Irrelevant>()
    private val _launchCropper = PublishSubject.create<Uri>()

    /**
     * Turned on when a crop arrives, off while uploading, and back on when the upload and update
     * chain ends or fails.
     */
    private val _enableUpdateButton = PublishSubject.create<Boolean>()
    /**
     * Carries the cropped picture URI whether it came from the gallery or the camera; it is both
     * the preview output and the source of the upload.
     */
    private val _pictureFromGalleryUri = PublishSubject.create<Uri>()

    private val _showLoadingView = PublishSubject.create<Boolean>()

    /**
     * Upload and user-update failures each have three subjects: API error envelopes, other
     * throwables, and a network signal derived from the throwables.
     */
    private val _uploadPictureApiError = PublishSubject.create<ErrorEnvelope>()
    private val _uploadPictureError = PublishSubject.create<Throwable>()
    private val _uploadPictureNetworkError = PublishSubject.create<Irrelevant>()

    private val _updateUserPictureApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserPictureError = PublishSubject.create<Throwable>()
    private val _updateUserPictureNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * Emitted after a throttled gallery click so the view checks the permission and answers
     * through one of the gallery permission inputs.
     */
    private val _checkGalleryPermissionState = PublishSubject.create<Irrelevant>()

    /**
     * Receives the navigation state returned by the user update, so the view can move on once the
     * picture is accepted.
     */
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    private val _currentUser: CurrentUserType = environment.currentUser
    private val _apiDashboard: ApiDashboardType = environment.apiDashboard
    private val _appMessages: AppMessagesType = environment.appMessages
    private val _scheduler: Scheduler = environment.scheduler

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope

        // Tracked once per view model instance, when it is built, not each time the screen is
        // shown.
        _analytics.track(Events.DASHBOARD_SCREEN_PICTURE_REFUSED)

        // Captures the navigation state that the HTTP transitions are looked up in; each emission
        // replaces the previous value.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { navState ->
                _navigationState = navState
            }

        // switchMap drops a reason fetch still in flight when fetchReason is called again, so only
        // the latest result reaches the view. The fetched value is an id that
        // getRejectReasonMessage turns into display text.
        _fetchReason
            .switchMap { this.fetchPictureRejectedReason() }
            .map(this::getRejectReasonMessage)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { reason -> _showRejectPictureReason.onNext(reason) }

        // throttleFirst keeps the first tap and ignores the rest for one second on the environment
        // scheduler; taps at 0, 400 and 1200 ms let through the ones at 0 and 1200.
        _addPictureClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showPictureChooserBottomSheetDialog.onNext(Irrelevant) }

        _changePictureClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showPictureChooserBottomSheetDialog.onNext(Irrelevant) }

        // Analytics runs after throttling, so ignored double taps are not counted as extra clicks.
        _galleryClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.DASHBOARD_TRACK_PICK_A_PICTURE_CLICKED, "source", "gallery") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _checkGalleryPermissionState.onNext(Irrelevant) }

        // With permission already held the gallery opens at once; a fresh grant leads to the same
        // intent.
        _galleryPermissionPreviouslyGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _launchGalleryIntent.onNext(Irrelevant) }

        _galleryPermissionGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _launchGalleryIntent.onNext(Irrelevant)
            }

        // No retry follows a denial; the user can only go to settings through the snackbar.
        _galleryPermissionDenied
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showSnackbarPermissionDenied.onNext(Irrelevant)
            }

        // Same as the gallery path but tagged with source "camera" and ending in the camera
        // permission check.
        _cameraClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.DASHBOARD_TRACK_PICK_A_PICTURE_CLICKED, "source", "camera") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _checkCameraPermissionState.onNext(Irrelevant) }

        _cameraPermissionPreviouslyGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _launchCameraIntent.onNext(Irrelevant) }

        _cameraPermissionGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _launchCameraIntent.onNext(Irrelevant) }

        _cameraPermissionDenied
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showSnackbarPermissionDenied.onNext(Irrelevant)
            }

        // Throttled like the other taps so a double tap on the snackbar does not open settings
        // twice.
        _snackBarButtonClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _launchPermissionSettings.onNext(Irrelevant)
            }

        // Cropping the picture picked from the gallery
        activityResult()
            .filter(GalleryResultPredicate)
            .map { obj -> requireNotNull(obj.intent) }
            .map(IntentDataUriMapper)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { uri -> _launchCropper.onNext(uri) }

        // Cropping the picture taken with the camera
        activityResult()
            .filter(CameraResultPredicate)
            .filter(CurrentPhotoPathPredicate)
            .map(CurrentPhotoUriMapper)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { uri -> _launchCropper.onNext(uri) }

        // Updating screen once the picture has been cropped
        activityResult()
            .filter(CropResultPredicate)
            .map { obj -> requireNotNull(obj.intent) }
            .map(CropOutputUriMapper)
            .doOnNext {
                // The crop result is the first point where a picture exists to submit, so the
                // update button turns on here before the URI is published for preview and upload.
                // A crop result with no intent makes requireNotNull throw.
                _enableUpdateButton.onNext(true)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _pictureFromGalleryUri.onNext(it) }

        // Upload the picture and update the user
        val _files: PublishSubject<File> = PublishSubject.create()
        // takeWhen gates the latest cropped URI on update clicks, and the throttle limits
        // submissions to one per second. Each passing URI becomes a File and is pushed to _files,
        // which starts the upload.
        _pictureFromGalleryUri
            .compose(Transformers.takeWhen(_updatePictureClicked))
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .map(UriFileMapper)
            .doOnNext {
                // The update button is disabled while uploading so it cannot be re-submitted. The
                // success path below and a failed request turn it back on.
                _showLoadingView.onNext(true)
                _enableUpdateButton.onNext(false)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { file -> _files.onNext(file) }

        // The upload result pairs the stored picture with a new navigation state; that state, not
        // _navigationState, supplies the update_user transition.
        val _picturePosted: PublishSubject<Pair<Picture, NavigationState>> = PublishSubject.create()
        _files
            .switchMap { this.uploadPicture(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { pairPictureMeState -> _picturePosted.onNext(pairPictureMeState) }

        // switchMap here, as on _files, means a newer upload result drops a user update still in
        // flight.
        val _userUpdated: PublishSubject<Pair<UserMe, NavigationState>> = PublishSubject.create()
        _picturePosted
            .switchMap { this.updateUserPicture(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { pairUserMeState -> _userUpdated.onNext(pairUserMeState) }

        // On success the current user is refreshed with the returned UserMe before the view is
        // told to navigate, so the next screen sees the new picture.
        _userUpdated
            .doOnNext { userMeState ->
                val userMe = userMeState.first
                _currentUser.refresh(userMe)
                _showLoadingView.onNext(false)
                _enableUpdateButton.onNext(true)
                _analytics.track(Events.DASHBOARD_TRACK_UPLOAD_A_PICTURE, "result", "ok")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { userMeState ->
                _nextNavigationState.onNext(userMeState.second)
            }

        // Every non-API update failure is tracked as "ko"; only those that ExceptionPredicate
        // classes as network exceptions reach the network error output.
        _updateUserPictureError
            .doOnNext {
                _analytics.track(Events.DASHBOARD_TRACK_UPLOAD_A_PICTURE, "result", "ko")
            }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _updateUserPictureNetworkError.onNext(Irrelevant) }

        // API failures are only tracked here; the view receives the envelope itself through
        // updateUserPictureApiError.
        _updateUserPictureApiError
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _analytics.track(Events.DASHBOARD_TRACK_UPLOAD_A_PICTURE, "result", "ko") }

        // Same split as for the user update: all upload throwables are tracked, and only network
        // ones produce the network error signal.
        _uploadPictureError
            .doOnNext {
                _analytics.track(Events.DASHBOARD_TRACK_UPLOAD_A_PICTURE, "result", "ko")
            }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _uploadPictureNetworkError.onNext(Irrelevant) }

        _uploadPictureApiError
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _analytics.track(Events.DASHBOARD_TRACK_UPLOAD_A_PICTURE, "result", "ko") }
    }

    /**
     * Each input only pushes Irrelevant into its subject; throttling and the rest of the reaction
     * happen in the chains built in init.
     */
    override fun fetchReason() { this._fetchReason.onNext(Irrelevant) }
    override fun onAddPictureClick() { this._addPictureClicked.onNext(Irrelevant) }
    override fun onChangePictureClick() { this._changePictureClicked.onNext(Irrelevant) }
    override fun onCameraClick() { this._cameraClicked.onNext(Irrelevant) }
    override fun onGalleryClick() { this._galleryClicked.onNext(Irrelevant) }
    override fun cameraPermissionPreviouslyGranted() { this._cameraPermissionPreviouslyGranted.onNext(Irrelevant) }
    override fun cameraPermissionNotYetGranted() { this._cameraPermissionNotYetGranted.onNext(Irrelevant) }
    override fun onCameraPermissionGrant() { this._cameraPermissionGranted.onNext(Irrelevant) }
    override fun onCameraPermissionDeny() { this._cameraPermissionDenied.onNext(Irrelevant) }
    override fun onSnackBarButtonClick() { this._snackBarButtonClicked.onNext(Irrelevant) }
    override fun galleryPermissionPreviouslyGranted() { this._galleryPermissionPreviouslyGranted.onNext(Irrelevant) }
    override fun galleryPermissionNotYetGranted() { this._galleryPermissionNotYetGranted.onNext(Irrelevant) }
    override fun onGalleryPermissionGrant() { this._galleryPermissionGranted.onNext(Irrelevant) }
    override fun onGalleryPermissionDeny() { this._galleryPermissionDenied.onNext(Irrelevant) }
    override fun onUpdatePictureClick() { this._updatePictureClicked.onNext(Irrelevant) }

    /**
     * Outputs return the subjects directly, so the view only receives what is emitted after it
     * subscribes.
     */
    override fun showRejectPictureReason(): Observable<String> { return _showRejectPictureReason }
    override fun checkGalleryPermissionState(): Observable<Irrelevant> { return _checkGalleryPermissionState }
    override fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant> { return _showPictureChooserBottomSheetDialog }
    /**
     * The not-yet-granted input is returned unchanged as the output asking the view to show the
     * system permission dialog.
     */
    override fun showGalleryPermissionSystemDialog(): Observable<Irrelevant> { return _galleryPermissionNotYetGranted }
    override fun checkCameraPermissionState(): Observable<Irrelevant> { return _checkCameraPermissionState }
    override fun showCameraPermissionSystemDialog(): Observable<Irrelevant> { return _cameraPermissionNotYetGranted }
    override fun launchGalleryIntent(): Observable<Irrelevant> { return _launchGalleryIntent }
    override fun launchCameraIntent(): Observable<Irrelevant> { return _launchCameraIntent }
    override fun launchCropper(): Observable<Uri> { return _launchCropper }
    override fun enableUpdateButton(): Observable<Boolean> { return _enableUpdateButton }
    /**
     * Same subject that feeds the upload, so the preview always shows the picture that an update
     * click would send.
     */
    override fun displayPictureSelected(): Observable<Uri> { return _pictureFromGalleryUri }
    override fun showLoadingView(): Observable<Boolean> { return _showLoadingView }
    override fun showSnackbarPermissionDenied(): Observable<Irrelevant> { return _showSnackbarPermissionDenied }
    override fun launchPermissionSettings(): Observable<Irrelevant> { return _launchPermissionSettings }
    override fun nextNavigationState(): Observable<NavigationState> { return _nextNavigationState }

    /**
     * Each error output pairs with a subject fed by the pipeApiErrorsTo, pipeErrorsTo or network
     * filters in the upload and update chains.
     */
    override fun uploadPictureApiError(): Observable<ErrorEnvelope> { return _uploadPictureApiError }
    override fun uploadPictureNetworkError(): Observable<Irrelevant> { return _uploadPictureNetworkError }
    override fun updateUserPictureApiError(): Observable<ErrorEnvelope> { return _updateUserPictureApiError }
    override fun updateUserPictureNetworkError(): Observable<Irrelevant> { return _updateUserPictureNetworkError }

    /**
     * Hands the environment and scope provider to a new view model on each create call, whatever
     * class is requested.
     */
    class Factory(
        private val _environment: DashboardEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return NoValidPictureViewModel(_environment, _scopeProvider) as T
        }
    }

    /**
     * Looks up the "reject_reason" transition in the intent's navigation state and passes the
     * request through the app's neverApiError and neverError transformers before returning it.
     */
    private fun fetchPictureRejectedReason() : Observable<String> {
        val transition = NextHttpTransition.getByName(_navigationState, "reject_reason")
        return _apiDashboard.fetchPictureRejectedReason(transition)
            .compose(Transformers.neverApiError())
            .compose(Transformers.neverError())
    }

    /**
     * doOnError comes before the pipe transformers, so the loader is hidden and the button
     * re-enabled for API and other errors alike; the two transformers then route the error to the
     * matching upload error subject.
     */
    private fun uploadPicture(profilePictureFile: File) : Observable<Pair<Picture, NavigationState>> {
        val transition = NextHttpTransition.getByName(_navigationState, "upload_picture")
        return _apiDashboard.uploadPicture(transition, profilePictureFile)
            .doOnError { _showLoadingView.onNext(false); _enableUpdateButton.onNext(true) }
            .compose(Transformers.pipeApiErrorsTo(_uploadPictureApiError))
            .compose(Transformers.pipeErrorsTo(_uploadPictureError))
    }

    /**
     * The transition comes from the state returned by the upload, and the request sends the
     * current user along with the uploaded picture. Errors are handled as in uploadPicture but go
     * to the update error subjects.
     */
    private fun updateUserPicture(pictureNavigation: Pair<Picture, NavigationState>): Observable<Pair<UserMe, NavigationState>> {
        val profilePicturePath = pictureNavigation.first
        val transition = NextHttpTransition.getByName(pictureNavigation.second, "update_user")
        return _apiDashboard.updateUserPicture(transition, _currentUser.user, profilePicturePath)
            .doOnError { _showLoadingView.onNext(false); _enableUpdateButton.onNext(true) }
            .compose(Transformers.pipeApiErrorsTo(_updateUserPictureApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserPictureError))
    }

    /**
     * Returns an empty string when the message catalogue or the id is null, or when the catalogue
     * has no entry for the id; otherwise it returns the message mapped to that id.
     */
    private fun getRejectReasonMessage(idReason: String?) : String {
        var rejectReason = ""

        val messages = _appMessages.messages()

        if (messages != null && idReason != null) {
            rejectReason = requireNotNull(_appMessages.messages()).rejectPictureReason[idReason].orEmpty()
        }

        return rejectReason
    }
}
