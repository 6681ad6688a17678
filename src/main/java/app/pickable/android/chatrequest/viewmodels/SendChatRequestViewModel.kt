/*
 * Drives a send-chat-request screen through RxJava: view events arrive on input subjects, and the
 * init block wires them into the output and error subjects the view observes, with every
 * subscription bound to the view model's cleared scope. On the initiate input, the session id from
 * the intent triggers an initiate call. The picture that call returns selects either a no-picture
 * layout or a reuse-last-picture layout. A new picture goes through permission checks, camera or
 * gallery, a cropper and a remote-config size check before it can be uploaded. The send click
 * either reuses the last picture or uploads the new one first and then sends; each API step looks
 * up its HTTP transition on the navigation state left by the step before, so initiate has to
 * succeed first.
 */
package app.pickable.android.chatrequest.viewmodels

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.chatrequest.ChatRequestEnvironment
import app.pickable.android.chatrequest.di.ChatRequestComponentManager
import app.pickable.android.chatrequest.network.ApiChatRequestType
import app.pickable.android.chatrequest.viewmodels.errors.SendChatRequestViewModelErrors
import app.pickable.android.chatrequest.viewmodels.inputs.SendChatRequestViewModelInputs
import app.pickable.android.chatrequest.viewmodels.outputs.SendChatRequestViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.network.envelopes.UpdatePictureRequirementEnvelope
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.IntentExtra
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.RawPictureInfos
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.yalantis.ucrop.UCrop

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Implements its own input, output and error interfaces. Each input method only pushes onto a
 * private subject, and each output or error method returns a subject. Since a PublishSubject
 * replays nothing, the view must subscribe to the outputs before it triggers inputs, or it misses
 * the emissions.
 */
class SendChatRequestViewModel(environment: ChatRequestEnvironment,
                               scopeProvider: AndroidLifecycleScopeProvider)
  : ActivityViewModel(),
  SendChatRequestViewModelInputs,
  SendChatRequestViewModelOutputs,
  SendChatRequestViewModelErrors {

  // Inputs
  private val _backClicked = PublishSubject.create<Irrelevant>()
  private val _initiateChatRequest = PublishSubject.create<Irrelevant>()
  private val _addPictureClicked = PublishSubject.create<Irrelevant>()
  private val _galleryClicked = PublishSubject.create<Irrelevant>()
  private val _cameraClicked = PublishSubject.create<Irrelevant>()
  private val _sendChatRequestClicked = PublishSubject.create<Irrelevant>()
  private val _changePictureClicked = PublishSubject.create<Irrelevant>()
  private val _galleryPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
  private val _galleryPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
  private val _galleryPermissionGranted = PublishSubject.create<Irrelevant>()
  private val _galleryPermissionDenied = PublishSubject.create<Irrelevant>()
  private val _cameraPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
  private val _cameraPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
  private val _cameraPermissionGranted = PublishSubject.create<Irrelevant>()
  private val _cameraPermissionDenied = PublishSubject.create<Irrelevant>()
  private val _snackBarButtonClicked = PublishSubject.create<Irrelevant>()
  /**
   * Filled by the view with the measured cropped picture. Each value is validated by two separate
   * subscriptions: one toggles the send button, the other displays the picture.
   */
  private val _rawPictureInfos = PublishSubject.create<RawPictureInfos>()
  private val _couldDisplayAnonymousButton = PublishSubject.create<Irrelevant>()
  private val _sendAnonymousChatRequestClicked = PublishSubject.create<Irrelevant>()

  // Outputs
  private val _initNoPictureViews = PublishSubject.create<Irrelevant>()
  /**
   * Carries the previously used picture, only when the initiate response holds a picture with an
   * id.
   */
  private val _initLastPictureViews = PublishSubject.create<Picture>()
  private val _showPictureChooserBottomSheetDialog = PublishSubject.create<Irrelevant>()
  private val _checkGalleryPermissionState = PublishSubject.create<Irrelevant>()
  private val _checkCameraPermissionState = PublishSubject.create<Irrelevant>()
  private val _launchCameraIntent = PublishSubject.create<Irrelevant>()
  private val _launchGalleryIntent = PublishSubject.create<Irrelevant>()
  private val _launchCropper = PublishSubject.create<Uri>()
  /**
   * False while no valid picture is present or a request is running, true once a picture can be
   * sent.
   */
  private val _enableSendChatRequestButton = PublishSubject.create<Boolean>()
  private val _checkPictureSize = PublishSubject.create<Uri>()
  /**
   * Besides feeding displayPictureSelected, this stream supplies the file for the upload path. Its
   * first value also ends the reuse-last-picture path.
   */
  private val _pictureFromGalleryUri = PublishSubject.create<Uri>()
  private val _showLoadingView = PublishSubject.create<Boolean>()
  /**
   * Emits the always-use-picture flag after a regular send, and always false after an anonymous
   * send.
   */
  private val _sendChatRequestSuccessfully = PublishSubject.create<Boolean>()
  private val _showSnackbarPermissionDenied = PublishSubject.create<Irrelevant>()
  private val _launchPermissionSettings = PublishSubject.create<Irrelevant>()
  private val _displayAnonymousButton = PublishSubject.create<Boolean>()

  // Errors
  private val _initiateChatRequestApiError = PublishSubject.create<ErrorEnvelope>()
  private val _initiateChatRequestError = PublishSubject.create<Throwable>()
  private val _initiateChatRequestNetworkError = PublishSubject.create<Irrelevant>()
  private val _uploadChatRequestPictureApiError = PublishSubject.create<ErrorEnvelope>()
  private val _uploadChatRequestPictureError = PublishSubject.create<Throwable>()
  private val _uploadChatRequestPictureNetworkError = PublishSubject.create<Irrelevant>()
  private val _sendChatRequestApiError = PublishSubject.create<ErrorEnvelope>()
  private val _sendChatRequestError = PublishSubject.create<Throwable>()
  private val _sendChatRequestNetworkError = PublishSubject.create<Irrelevant>()
  /**
   * Shared by the initiate, upload and send flows; each maps a resource-not-found API error onto
   * it.
   */
  private val _inActiveUserError = PublishSubject.create<Irrelevant>()
  /**
   * Carries the minimum width and height from the remote config, or (0, 0) when no usable config
   * exists.
   */
  private val _pictureSizeToSmallError = PublishSubject.create<Pair<Int, Int>>()
  private val _sendAnonymousChatRequestApiError = PublishSubject.create<ErrorEnvelope>()
  private val _sendAnonymousChatRequestError = PublishSubject.create<Throwable>()
  private val _sendAnonymousChatRequestNetworkError = PublishSubject.create<Irrelevant>()

  /**
   * Collaborators taken from the environment; the same scheduler paces every one-second throttle
   * in init.
   */
  private val _apiChatRequest: ApiChatRequestType = environment.apiChatRequest
  private val _remoteConfig: RemoteConfigType = environment.remoteConfig
  private val _moshi: Moshi = environment.moshi
  private val _scheduler = environment.scheduler
  private val _analytics: Analytics = environment.analytics

  /**
   * Current navigation state, replaced by each successful initiate and upload so that the next
   * call finds its transition there. Being lateinit, reading it before the intent extra has been
   * stored throws.
   */
  private lateinit var _navigationState: NavigationState
  /**
   * Stays -1 until the initiate input fires with a session id. It is set before the API call, so
   * it holds the id even when that call fails.
   */
  private var _sessionId = -1

  // Whether the "always use picture" option is checked.
  private var _alwaysUsePictureCheckChanged = true

  /**
   * Kept apart from _navigationState so the anonymous option is always looked up on the state the
   * screen was opened with.
   */
  private lateinit var _initialNavigationState: NavigationState
  /**
   * Set only after an initiate call succeeds, which makes later initiate inputs no-ops. After a
   * failure it stays false, so the input can retry.
   */
  private var _isChatRequestInitiated = false

  val inputs: SendChatRequestViewModelInputs = this
  val outputs: SendChatRequestViewModelOutputs = this
  val errors: SendChatRequestViewModelErrors = this

  /**
   * Ignores modelClass and always builds this view model, so it may only be asked for
   * SendChatRequestViewModel; the unchecked cast would otherwise fail where the result is used.
   */
  class Factory(private val _environment: ChatRequestEnvironment,
                private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return SendChatRequestViewModel(_environment, _scopeProvider) as T
    }
  }

  /**
   * Releases the chat-request component at the same moment the clearedScope subscriptions end.
   */
  override fun onCleared() {
    super.onCleared()
    ChatRequestComponentManager.destroyChatRequestComponent()
  }

  // Inputs
  override fun onBackClick() = _backClicked.onNext(Irrelevant)

  override fun initiateChatRequest() = _initiateChatRequest.onNext(Irrelevant)

  override fun onAddPictureClick() = _addPictureClicked.onNext(Irrelevant)

  override fun onCameraClick() = _cameraClicked.onNext(Irrelevant)

  override fun onGalleryClick() = _galleryClicked.onNext(Irrelevant)

  override fun onSendChatRequestClick() = _sendChatRequestClicked.onNext(Irrelevant)

  override fun onChangePictureClick() = _changePictureClicked.onNext(Irrelevant)

  override fun galleryPermissionPreviouslyGranted() = _galleryPermissionPreviouslyGranted.onNext(Irrelevant)

  override fun galleryPermissionNotYetGranted() = _galleryPermissionNotYetGranted.onNext(Irrelevant)

  override fun onGalleryPermissionGrant() = _galleryPermissionGranted.onNext(Irrelevant)

  override fun onGalleryPermissionDeny() = _galleryPermissionDenied.onNext(Irrelevant)

  override fun cameraPermissionPreviouslyGranted() = _cameraPermissionPreviouslyGranted.onNext(Irrelevant)

  override fun cameraPermissionNotYetGranted() = _cameraPermissionNotYetGranted.onNext(Irrelevant)

  override fun onCameraPermissionGrant() = _cameraPermissionGranted.onNext(Irrelevant)

  override fun onCameraPermissionDeny() = _cameraPermissionDenied.onNext(Irrelevant)

  override fun onSnackBarButtonClick() = _snackBarButtonClicked.onNext(Irrelevant)

  /**
   * Only stores the flag. It is read when sending starts (analytics and the API call) and again
   * when the send succeeds (the success output).
   */
  override fun onAlwaysUsePictureCheckChanged(isChecked: Boolean) = run { _alwaysUsePictureCheckChanged = isChecked }

  override fun rawPictureInfos(rawPictureInfos: RawPictureInfos) = _rawPictureInfos.onNext(rawPictureInfos)

  override fun couldDisplayAnonymousButton() = _couldDisplayAnonymousButton.onNext(Irrelevant)

  override fun onSendAnonymousChatRequestClick() = _sendAnonymousChatRequestClicked.onNext(Irrelevant)

  // Outputs
  private val _back: Observable<Irrelevant> = _backClicked
  /**
   * Showing a system permission dialog needs no logic, so these outputs are the not-yet-granted
   * inputs themselves.
   */
  private val _showGalleryPermissionSystemDialog: Observable<Irrelevant> = _galleryPermissionNotYetGranted
  private val _showCameraPermissionSystemDialog: Observable<Irrelevant> = _cameraPermissionNotYetGranted

  override fun back(): Observable<Irrelevant> = _back

  override fun initNoPictureViews(): Observable<Irrelevant> = _initNoPictureViews

  override fun initLastPictureViews(): Observable<Picture> = _initLastPictureViews

  override fun checkGalleryPermissionState(): Observable<Irrelevant> = _checkGalleryPermissionState

  override fun showGalleryPermissionSystemDialog(): Observable<Irrelevant> = _showGalleryPermissionSystemDialog

  override fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant> = _showPictureChooserBottomSheetDialog

  override fun checkCameraPermissionState(): Observable<Irrelevant> = _checkCameraPermissionState

  override fun showCameraPermissionSystemDialog(): Observable<Irrelevant> = _showCameraPermissionSystemDialog

  override fun launchCameraIntent(): Observable<Irrelevant> = _launchCameraIntent

  override fun launchCropper(): Observable<Uri> = _launchCropper

  override fun launchGalleryIntent(): Observable<Irrelevant> = _launchGalleryIntent

  override fun enableSendChatRequestButton(): Observable<Boolean> = _enableSendChatRequestButton

  override fun checkPictureSize(): Observable<Uri> = _checkPictureSize

  override fun displayPictureSelected(): Observable<Uri> = _pictureFromGalleryUri

  override fun showLoadingView(): Observable<Boolean> = _showLoadingView

  override fun sendChatRequestSuccessfully(): Observable<Boolean> = _sendChatRequestSuccessfully

  override fun showSnackbarPermissionDenied(): Observable<Irrelevant> = _showSnackbarPermissionDenied

  override fun launchPermissionSettings(): Observable<Irrelevant> = _launchPermissionSettings

  override fun displayAnonymousButton(): Observable<Boolean> = _displayAnonymousButton

  // Errors
  override fun initiateChatRequestApiError(): Observable<ErrorEnvelope> = _initiateChatRequestApiError

  override fun initiateChatRequestNetworkError(): Observable<Irrelevant> = _initiateChatRequestNetworkError

  override fun uploadChatRequestPictureApiError(): Observable<ErrorEnvelope> = _uploadChatRequestPictureApiError

  override fun uploadChatRequestPictureNetworkError(): Observable<Irrelevant> = _uploadChatRequestPictureNetworkError

  override fun sendChatRequestApiError(): Observable<ErrorEnvelope> = _sendChatRequestApiError

  override fun sendChatRequestNetworkError(): Observable<Irrelevant> = _sendChatRequestNetworkError

  override fun inActiveUserError(): Observable<Irrelevant> = _inActiveUserError

  override fun pictureSizeToSmallError(): Observable<Pair<Int, Int>> = _pictureSizeToSmallError

  override fun sendAnonymousChatRequestApiError(): Observable<ErrorEnvelope> = _sendAnonymousChatRequestApiError

  override fun sendAnonymousChatRequestNetworkError(): Observable<Irrelevant> = _sendAnonymousChatRequestNetworkError

  init {
    // Subscriptions live as long as this view model, not the screen that created it.
    val scopeProvider = clearedScope
    // Tracked in init, so once per view model instance rather than once per view.
    _analytics.track(Events.CHAT_REQUEST_SCREEN_SEND_CHAT_REQUEST)

    // The same state is stored twice: _navigationState is replaced by later calls,
    // _initialNavigationState never is.
    IntentNavigationStateExtra.get(intent())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this._navigationState = it
        this._initialNavigationState = it
      }

    // Bridges the initiate result to the two branches below, one for a response with a previous
    // picture and one without.
    val pictureNavigationState = PublishSubject.create<Pair<Picture, NavigationState>>()

    // Reads KEY_SESSION_ID from the intent and, through takeWhen, proceeds only when the initiate
    // input fires. The filter then drops the value if an initiate has already succeeded.
    IntentExtra.getStringFromKey(intent(), "KEY_SESSION_ID", true)
      .compose(Transformers.takeWhen<String, Irrelevant>(_initiateChatRequest))
      .filter { !_isChatRequestInitiated }
      .doOnNext {
        // Stored as an Int for the later send calls; initiateChatRequest parses the same string
        // again for its own call.
        _sessionId = it.toInt()
      }
      .switchMap {
        // switchMap keeps only the newest initiate call if another passes the filter before the
        // first completes.
        initiateChatRequest(it)
      }
      .doOnNext {
        // The state and the flag change only on success, so upload and send look up their
        // transitions on the initiate response.
        this._navigationState = it.second
        _isChatRequestInitiated = true
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        pictureNavigationState.onNext(it)
      }

    // Only network failures of initiate become their own output here.
    _initiateChatRequestError
      .filter(ExceptionPredicate::isNetworkException)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _initiateChatRequestNetworkError.onNext(Irrelevant) }

    // A resource-not-found API error on initiate is reported as an inactive user. Every API error
    // is still exposed unchanged through initiateChatRequestApiError.
    _initiateChatRequestApiError
      .filter(ExceptionPredicate::isResourceNotFoundException)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _inActiveUserError.onNext(Irrelevant) }

    // No previous picture: the user has to pick one first.
    pictureNavigationState
      .filter(PictureWithoutId)
      .doOnNext {
        // The button starts disabled and is enabled only when a picture of valid size arrives
        // through rawPictureInfos.
        _enableSendChatRequestButton.onNext(false)
        _analytics.track(Events.CHAT_REQUEST_SCREEN_SEND_FIRST_TIME)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _initNoPictureViews.onNext(Irrelevant) }

    // Holds the reusable picture from initiate until a send click, unless a new picture replaces
    // it first.
    val lastPictureUpload = PublishSubject.create<Picture>()

    // Handles a response whose picture has an id: shows it, enables sending straight away and
    // hands it to the reuse path.
    pictureNavigationState
      .filter(PictureWithId)
      .map(PictureFromPair)
      .doOnNext {
        _initLastPictureViews.onNext(it)
        _enableSendChatRequestButton.onNext(true)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { lastPictureUpload.onNext(it) }

    // throttleFirst passes the first tap and ignores further taps within 1000 ms. For example,
    // taps at 0, 400 and 1100 ms open the sheet at 0 and at 1100.
    _addPictureClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _showPictureChooserBottomSheetDialog.onNext(it) }

    // Opens the same sheet as add-picture, with an extra analytics event for replacing a picture.
    _changePictureClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_PICK_A_NEW_PICTURE_CLICKED) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _showPictureChooserBottomSheetDialog.onNext(it) }

    // The view answers the permission check by calling one of the gallery permission inputs; these
    // lead either to the gallery intent or to the denial snackbar.
    _galleryClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_PICK_A_PICTURE_CLICKED, "source", "gallery") }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _checkGalleryPermissionState.onNext(it) }

    // A permission that was already granted and one granted just now both open the gallery. A
    // denial shows a snackbar whose button leads to the settings.
    _galleryPermissionPreviouslyGranted
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchGalleryIntent.onNext(it) }

    _galleryPermissionGranted
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchGalleryIntent.onNext(it) }

    _galleryPermissionDenied
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _showSnackbarPermissionDenied.onNext(Irrelevant) }

    // Mirrors the gallery flow for the camera, with its own permission inputs.
    _cameraClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_PICK_A_PICTURE_CLICKED, "source", "camera") }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _checkCameraPermissionState.onNext(it) }

    _cameraPermissionPreviouslyGranted
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchCameraIntent.onNext(it) }

    _cameraPermissionGranted
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchCameraIntent.onNext(it) }

    _cameraPermissionDenied
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _showSnackbarPermissionDenied.onNext(Irrelevant) }

    // Throttled like the other taps, so one burst of snackbar taps opens the settings once.
    _snackBarButtonClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchPermissionSettings.onNext(Irrelevant) }

    // Picture picked from the gallery.
    activityResult()
      .filter(ResultOkRequest2)
      .map { requireNotNull(it.intent) }
      .map(IntentDataUri)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchCropper.onNext(it) }

    // Picture taken with the camera.
    activityResult()
      .filter(ResultOkRequest3)
      .filter(PhotoPathPresent)
      .map(PhotoFileUri)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _launchCropper.onNext(it) }

    // Picture returned by the cropper.
    activityResult()
      .filter(ResultOkRequest69)
      .map { requireNotNull(it.intent) }
      .map(CropOutputUri)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _checkPictureSize.onNext(it) }

    // The size check reads the remote config for every picture. An invalid picture disables the
    // button and reports the minimum size; a valid one enables it.
    _rawPictureInfos
      .map { isValidPictureSize(it) }
      .doOnNext { if (!it) _pictureSizeToSmallError.onNext(getPictureMinSize()) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _enableSendChatRequestButton.onNext(it) }

    // Only pictures of valid size are displayed here, and they then become the candidate for
    // upload.
    _rawPictureInfos
      .filter { isValidPictureSize(it) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _pictureFromGalleryUri.onNext(it.uri) }

    // Carries the file of a newly chosen picture to the upload chain.
    val pictureFileToUpload = PublishSubject.create<File>()

    // check if user selected a new picture and then upload it.
    _pictureFromGalleryUri
      .compose(Transformers.takeWhen(_sendChatRequestClicked))
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .map { File(it.path) }
      .doOnNext {
        // Turns loading on and the button off before uploading. The upload network-error and
        // API-error paths below turn them back.
        _showLoadingView.onNext(true)
        _enableSendChatRequestButton.onNext(false)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        pictureFileToUpload.onNext(it)
      }

    // Both the reused picture and the freshly uploaded one meet here, so sending has a single
    // path.
    val pictureToUpload = PublishSubject.create<Picture>()

    // send chat request with the last uploaded picture when "send chat request" button is clicked,
    // unless a new picture has been selected.
    lastPictureUpload
      .compose(Transformers.takeWhen(_sendChatRequestClicked))
      .takeUntil(_pictureFromGalleryUri)
      .doOnNext {
        // Reached only before any new picture is displayed. takeUntil ends this reuse path for
        // good at the first new picture, so every later send goes through the upload path.
        _showLoadingView.onNext(true)
        _enableSendChatRequestButton.onNext(false)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        pictureToUpload.onNext(it)
      }

    // if user selects a newly picked picture and click "send chat request" button, we will upload it and
    // then send chat request with the uploaded picture.
    pictureFileToUpload
      .switchMap {
        // switchMap keeps only the newest upload if another file arrives before the previous
        // upload finishes.
        uploadPicture(it)
      }
      .doOnNext {
        // The upload response state replaces the initiate one, so sendChatRequest takes its
        // transition from it.
        _navigationState = it.second
        _analytics.track(Events.CHAT_REQUEST_TRACK_UPLOAD_PICTURE, "result", "ok")
      }
      .map { (picture, _) -> picture }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        pictureToUpload.onNext(it)
      }

    // The failure event is tracked before filtering, so it counts every such error. Only network
    // errors restore loading and the button here.
    _uploadChatRequestPictureError
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_UPLOAD_PICTURE, "result", "ko") }
      .filter(ExceptionPredicate::isNetworkException)
      .doOnNext {
        _showLoadingView.onNext(false)
        _enableSendChatRequestButton.onNext(true)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _uploadChatRequestPictureNetworkError.onNext(Irrelevant) }

    // API errors of the upload feed two subscriptions: this one maps not-found to the
    // inactive-user output, and the next one restores the UI for every API error.
    _uploadChatRequestPictureApiError
      .filter(ExceptionPredicate::isResourceNotFoundException)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _inActiveUserError.onNext(Irrelevant) }

    _uploadChatRequestPictureApiError
      .doOnNext {
        _showLoadingView.onNext(false)
        _enableSendChatRequestButton.onNext(true)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _analytics.track(Events.CHAT_REQUEST_TRACK_UPLOAD_PICTURE, "result", "ko") }

    // Records the checkbox value at the moment sending starts.
    pictureToUpload
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_ALWAYS_USE_SAME_PICTURE_CHECKED, "value", _alwaysUsePictureCheckChanged.toString()) }
      .switchMap {
        // sendChatRequest needs picture.id. A reused picture passed the with-id filter, while an
        // uploaded one must come back with an id, or requireNotNull throws.
        sendChatRequest(it)
      }
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST, "result", "ok") }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        // Success hides the loading view but leaves the button disabled. It emits the checkbox
        // value as read at this point, after the call has completed.
        _showLoadingView.onNext(false)
        _sendChatRequestSuccessfully.onNext(_alwaysUsePictureCheckChanged)
      }

    // Follows the same pattern as upload errors: the failure is tracked first, then network
    // failures restore the UI and raise their own output.
    _sendChatRequestError
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST, "result", "ko") }
      .filter(ExceptionPredicate::isNetworkException)
      .doOnNext {
        _showLoadingView.onNext(false)
        _enableSendChatRequestButton.onNext(true)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _sendChatRequestNetworkError.onNext(Irrelevant) }

    // A send that answers resource-not-found is treated as an inactive user, just as in initiate
    // and upload.
    _sendChatRequestApiError
      .filter(ExceptionPredicate::isResourceNotFoundException)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _inActiveUserError.onNext(Irrelevant) }

    // Every send API error restores the loading view and the button, so the user can try again.
    _sendChatRequestApiError
      .doOnNext {
        _showLoadingView.onNext(false)
        _enableSendChatRequestButton.onNext(true)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _analytics.track(Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST, "result", "ko") }

    // Looks for the anonymous transition on the initial navigation state, not the current one. A
    // true result also logs that the anonymous option was shown.
    _couldDisplayAnonymousButton
      .map { NextHttpTransition.isPresent(_initialNavigationState, "send_chat_request_initiate_anonymous") }
      .doOnNext { couldDisplay ->
        if (couldDisplay) {
          _analytics.track(Events.CHAT_REQUEST_SCREEN_SEND_CHAT_REQUEST_ANONYMOUS)
        }
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _displayAnonymousButton.onNext(it) }

    // Sends without a picture and without the loading view. Success emits false as the
    // always-use-picture value, and switchMap keeps only the latest click's request.
    _sendAnonymousChatRequestClicked.switchMap {
      sendAnonymousChatRequest()
    }
    .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST_ANONYMOUS_CLICKED, "result", "ok") }
    .`as`(AutoDispose.autoDisposable(scopeProvider))
    .subscribe { _sendChatRequestSuccessfully.onNext(false) }

    // API failures of the anonymous send are only tracked here; the view gets them through
    // sendAnonymousChatRequestApiError.
    _sendAnonymousChatRequestApiError
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _analytics.track(Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST_ANONYMOUS_CLICKED, "result", "ko") }

    // Every other failure is tracked, and network failures also raise their own output.
    _sendAnonymousChatRequestError
      .doOnNext { _analytics.track(Events.CHAT_REQUEST_TRACK_SEND_CHAT_REQUEST_ANONYMOUS_CLICKED, "result", "ko") }
      .filter(ExceptionPredicate::isNetworkException)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _sendAnonymousChatRequestNetworkError.onNext(Irrelevant) }
  }

  /**
   * Each API helper looks up its named transition on the navigation state and routes API errors
   * and other errors to its own pair of subjects, which the wiring in init consumes.
   */
  private fun initiateChatRequest(sessionId: String): Observable<Pair<Picture, NavigationState>> {
    val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "send_chat_request_initiate")
    return _apiChatRequest.initiateChatRequest(nextHttpTransition, sessionId.toInt())
      .compose(Transformers.pipeApiErrorsTo(_initiateChatRequestApiError))
      .compose(Transformers.pipeErrorsTo(_initiateChatRequestError))
  }

  /**
   * Looks up its transition on _navigationState as left by initiate or by an earlier upload.
   */
  private fun uploadPicture(file: File): Observable<Pair<Picture, NavigationState>> {
    val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "chat_request_upload_picture")
    return _apiChatRequest.uploadChatRequestPicture(nextHttpTransition, file)
           .compose(Transformers.pipeApiErrorsTo(_uploadChatRequestPictureApiError))
           .compose(Transformers.pipeErrorsTo(_uploadChatRequestPictureError))
  }

  /**
   * Sends the stored session id, the picture id and the checkbox value as they are when this runs.
   */
  private fun sendChatRequest(picture: Picture): Observable<Empty> {
    val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "send_chat_request")
    return _apiChatRequest.sendChatRequest(nextHttpTransition, _sessionId, requireNotNull(picture.id), _alwaysUsePictureCheckChanged)
           .compose(Transformers.pipeApiErrorsTo(_sendChatRequestApiError))
           .compose(Transformers.pipeErrorsTo(_sendChatRequestError))
  }

  /**
   * The config is parsed again on every call, so a refreshed value applies to the next size check.
   * A JSON null, a malformed config or one lacking either minimum yields a null envelope.
   */
  private fun getUpdatePictureRemoteConfig(): UpdatePictureRequirementEnvelope? {
    val remoteConfig = _remoteConfig.getString("upload_picture_requirement")

    return UpdatePictureRequirementEnvelope.parse(_moshi, remoteConfig)
  }

  /**
   * Falls back to (0, 0) when no usable config exists, which is then what pictureSizeToSmallError
   * reports.
   */
  private fun getPictureMinSize(): Pair<Int, Int> {
    val updatePictureRequirementEnvelope = getUpdatePictureRemoteConfig()
    if (null != updatePictureRequirementEnvelope) {
      return Pair(requireNotNull(updatePictureRequirementEnvelope.minWidth), requireNotNull(updatePictureRequirementEnvelope.minHeight))
    } else {
      return Pair(0, 0)
    }
  }

  /**
   * Both dimensions must reach their minimum, bounds included. With minimums of 400 x 400, a 400 x
   * 900 picture passes while an 800 x 300 one fails on height.
   */
  private fun isValidPictureSize(rawPictureInfos: RawPictureInfos): Boolean {
    val updatePictureRequirementEnvelope = getUpdatePictureRemoteConfig()

    if (null != updatePictureRequirementEnvelope) {
      return rawPictureInfos.width >= requireNotNull(updatePictureRequirementEnvelope.minWidth) &&
             rawPictureInfos.height >= requireNotNull(updatePictureRequirementEnvelope.minHeight)
    } else {
      // Without a usable config no new picture is accepted, so only the reuse-last-picture path
      // can send.
      return false
    }
  }

  /**
   * Uses _initialNavigationState, the same state couldDisplayAnonymousButton checks, together with
   * the session id stored when initiate was triggered.
   */
  private fun sendAnonymousChatRequest(): Observable<Empty> {
    val nextHttpTransition = NextHttpTransition.getByName(_initialNavigationState, "send_chat_request_initiate_anonymous")
    return _apiChatRequest.sendAnonymousChatRequest(nextHttpTransition, _sessionId)
      .compose(Transformers.pipeApiErrorsTo(_sendAnonymousChatRequestApiError))
      .compose(Transformers.pipeErrorsTo(_sendAnonymousChatRequestError))
  }
}
