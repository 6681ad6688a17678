/*
 * Runs one chat screen as an RxJava view model. View calls and chat-library callbacks are pushed
 * into PublishSubjects, and pipelines built once in init turn them into output streams, analytics
 * events and calls on the chat, connection and chat API services taken from ChatEnvironment. The
 * chat URL and navigation state are read from the launching intent during init; message loading,
 * token retrieval, chat closing and the paywall route all need them later. Connecting goes from
 * startChatConnectIfNeeded to a connect call, then from onConnected or onReconnected to
 * _chat.init, whose onChatLoaded callback leads to fetching the latest messages. Sending a picture
 * goes click, permission check, picker or camera, cropper, then sendFileMessage.
 */
package app.pickable.android.chat.viewmodels

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.chat.ChatEnvironment
import app.pickable.android.chat.di.ChatComponentManager
import app.pickable.android.chat.network.ApiChatType
import app.pickable.android.chat.preferences.MessageSentPreferencesType
import app.pickable.android.chat.viewmodels.errors.ChatViewModelErrors
import app.pickable.android.chat.viewmodels.inputs.ChatViewModelInputs
import app.pickable.android.chat.viewmodels.outputs.ChatViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.IntentExtra
import app.pickable.android.core.libs.predicates.AdsPredicate
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.predicates.SubscriptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.FileMessage
import app.pickable.android.core.telecom.models.Member
import app.pickable.android.core.telecom.models.Message
import app.pickable.android.core.telecom.models.UserMeMessage

import com.batch.android.Batch
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Implements its own inputs, outputs and errors interfaces, and is also registered as listener
 * with _chatConnect and handed to _chat.init. Every callback method below therefore only feeds a
 * subject that init has already subscribed to.
 */
class ChatViewModel(
        environment: ChatEnvironment,
        scopeProvider: AndroidLifecycleScopeProvider
) :
        ActivityViewModel(), ChatViewModelInputs, ChatViewModelOutputs, ChatViewModelErrors {

    /**
     * Set from the "KEY_CHAT_URL" intent extra during init, then read by the _fetchChat pipeline
     * and by closeChat. Being lateinit, reading it before that extra has been delivered throws
     * UninitializedPropertyAccessException, so fetchChat and reporting depend on the intent having
     * been read first.
     */
    private lateinit var _chatUrl: String
    /**
     * Set from the intent during init. retrieveChatToken, closeChat and the paywall click each
     * look up a named transition in it, and each would throw UninitializedPropertyAccessException
     * if it had never been assigned.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * Every view model it builds gets the same environment and scope provider.
     */
    class Factory(
            private val _environment: ChatEnvironment,
            private val _scopeProvider: AndroidLifecycleScopeProvider
    )
        : ViewModelProvider.Factory {
        /**
         * modelClass is not checked, so this always builds a ChatViewModel, whatever class is
         * asked for, and casts it to T unchecked.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ChatViewModel(_environment, _scopeProvider) as T
        }
    }

    /**
     * Subjects come in pairs: an input subject fed by a public method or listener callback, and an
     * output subject that init pipelines push into and an output method returns. As
     * PublishSubjects they hold no last value, so an event emitted while nothing is subscribed is
     * lost. The view must subscribe to outputs before it triggers inputs.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()

    private val _userPicture = PublishSubject.create<Picture>()
    private val _fetchChat = PublishSubject.create<Irrelevant>()
    private val _fetchPreviousChat = PublishSubject.create<Irrelevant>()
    private val _chatLoaded = PublishSubject.create<Irrelevant>()
    private val _membersLoaded = PublishSubject.create<List<Member>>()
    private val _messagesLoaded = PublishSubject.create<ArrayList<Message>>()
    private val _previousMessagesLoaded = PublishSubject.create<ArrayList<Message>>()
    /**
     * Single output for both latest and previous message lists. The view gets every list through
     * messages() and cannot tell from this stream alone which load produced it.
     */
    private val _messages = PublishSubject.create<ArrayList<Message>>()
    /**
     * Fed by startChatConnectIfNeeded. Two pipelines in init split it by whether a chat access
     * token is already stored on the current user.
     */
    private val _startChatConnectIfNeeded = PublishSubject.create<Irrelevant>()

    private val _reportChatClick = PublishSubject.create<Irrelevant>()
    private val _showReportReasonDialog = PublishSubject.create<ReportReason>()
    private val _reportReasonClicked = PublishSubject.create<String>()

    /**
     * _closeChatApiError is both the sink closeChat hands API errors to and the subject returned
     * by closeChatApiError(). The view sees each such error directly, while init also tracks it as
     * a failed unmatch.
     */
    private val _closeChatApiError = PublishSubject.create<ErrorEnvelope>()
    private val _closeChatError = PublishSubject.create<Throwable>()
    private val _closeChatNetworkError = PublishSubject.create<Irrelevant>()

    private val _chatClosed = PublishSubject.create<Irrelevant>()
    private val _pickPictureClicked = PublishSubject.create<Irrelevant>()

    private val _galleryClicked = PublishSubject.create<Irrelevant>()
    private val _cameraClicked = PublishSubject.create<Irrelevant>()
    private val _showPictureChooserBottomSheetDialog = PublishSubject.create<Irrelevant>()

    private val _checkGalleryPermissionState = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _galleryPermissionDenied = PublishSubject.create<Irrelevant>()

    private val _checkCameraPermissionState = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _cameraPermissionDenied = PublishSubject.create<Irrelevant>()

    private val _launchCameraIntent = PublishSubject.create<Irrelevant>()
    private val _launchGalleryIntent = PublishSubject.create<Irrelevant>()
    private val _launchCropper = PublishSubject.create<Uri>()
    private val _snackBarButtonClicked = PublishSubject.create<Irrelevant>()
    private val _showSnackbarPermissionDenied = PublishSubject.create<Irrelevant>()
    private val _launchPermissionSettings = PublishSubject.create<Irrelevant>()

    private val _showUserDetailsDialog = PublishSubject.create<Picture>()
    private val _typingStatusChanged = PublishSubject.create<Boolean>()
    private val _userMainPictureClicked = PublishSubject.create<Irrelevant>()

    private val _textMessage = PublishSubject.create<String>()
    private val _sendTextMessageClicked = PublishSubject.create<Irrelevant>()
    private val _displaySendButton = PublishSubject.create<Boolean>()

    /**
     * Chat-service callbacks land here. Init maps them to the position-carrying outputs: added
     * messages always get position 0, while updates and removals keep the position the callback
     * gave.
     */
    private val _messageAddedFirst = PublishSubject.create<Message>()
    private val _messageUpdated = PublishSubject.create<Pair<Int, Message>>()
    private val _updateMessage = PublishSubject.create<Pair<Int, Message>>()
    private val _addMessage = PublishSubject.create<Pair<Int, Message>>()

    private val _chatDeleted = PublishSubject.create<Irrelevant>()
    private val _fileMessageClicked = PublishSubject.create<FileMessage>()

    /**
     * Carries the clicked file message's url together with a navigation state for the picture
     * screen.
     */
    private val _nextNavigationStatePicture = PublishSubject.create<Pair<String, NavigationState>>()

    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    private val _retrySendMessageClicked = PublishSubject.create<UserMeMessage>()
    private val _retrySendFileMessageClicked = PublishSubject.create<FileMeMessage>()
    private val _messageRemoved = PublishSubject.create<Pair<Int, Message>>()
    private val _removeMessage = PublishSubject.create<Pair<Int, Message>>()

    /**
     * Each input event re-evaluates the subscription predicate. The boolean result goes out
     * through displaySubscriptionReadReceiptBanner.
     */
    private val _couldDisplaySubscriptionReadReceiptBanner = PublishSubject.create<Irrelevant>()
    private val _displaySubscriptionReadReceiptBanner = PublishSubject.create<Boolean>()

    private val _unlockReadReceiptClicked = PublishSubject.create<Irrelevant>()

    /**
     * Emits on every fetchChat, including those caused by reconnections, so the banner decision is
     * refreshed each time the chat is reloaded.
     */
    private val _showBanner = PublishSubject.create<Boolean>()

    private val _analytics: Analytics = environment.analytics
    private val _chatConnect: ChatConnectType = environment.chatConnect
    private val _chat: ChatType = environment.chat
    private val _apiChat: ApiChatType = environment.apiChat
    private val _currentUser: CurrentUserType = environment.currentUser
    private val _appMessages: AppMessagesType = environment.appMessages
    private val _moshi: Moshi = environment.moshi
    private val _remoteConfig: RemoteConfigType = environment.remoteConfig
    private val _scheduler: Scheduler = environment.scheduler
    private val _messageSentPreferences: MessageSentPreferencesType = environment.messageSentPreferences

    /**
     * All three are this same instance, typed as one interface each, so a caller can limit itself
     * to inputs, outputs or errors.
     */
    val inputs: ChatViewModelInputs = this
    val outputs: ChatViewModelOutputs = this
    val errors: ChatViewModelErrors = this

    /**
     * Assigned once in init as aliases of input subjects. These outputs forward the view's own
     * events unchanged.
     */
    private val _back: Observable<Irrelevant>
    private val _showGalleryPermissionSystemDialog: Observable<Irrelevant>
    private val _showCameraPermissionSystemDialog: Observable<Irrelevant>
    private val _showTypingView: Observable<Boolean>

    /**
     * Undoes the addConnectListener call made in init, removes the chat listener, and then
     * destroys the chat component through ChatComponentManager. super.onCleared runs first.
     */
    override fun onCleared() {
        super.onCleared()
        _chatConnect.removeConnectListener(this)
        _chat.removeChatListener()
        ChatComponentManager.destroyChatComponent()
    }

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope

        // Tracked once per instance, in construction, not each time a view attaches.
        _analytics.track(Events.CHAT_SCREEN_CHAT)

        // Assigns _navigationState when the intent observable emits. If it never emits, the field
        // stays unassigned and every transition lookup that reads it throws.
        IntentNavigationStateExtra.get(intent())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _navigationState = it }

        // From here on, onConnected and onReconnected feed _fetchChat. The matching removal is in
        // onCleared.
        _chatConnect.addConnectListener(this)

        // The value lands in _chatUrl, which _chat.init and closeChat read later.
        IntentExtra.getStringFromKey(intent(), "KEY_CHAT_URL", true)
                .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
                    _chatUrl = it
                }

        // The back, permission-dialog and typing outputs are the input subjects themselves, with
        // no operator between them.
        _back = _backClicked
        _showGalleryPermissionSystemDialog = _galleryPermissionNotYetGranted
        _showCameraPermissionSystemDialog = _cameraPermissionNotYetGranted
        _showTypingView = _typingStatusChanged

        // Paired with _fetchChat through Transformers.takeWhen. The subscriber ignores the user
        // value and rereads _currentUser, so the banner shows only for a non-subscriber while the
        // "banners" ad setting is active. Example: for a subscriber, isSubscriber.not() is false,
        // && stops there, and AdsPredicate is never called, so false is emitted.
        _currentUser
                .toObservable()
                .compose(Transformers.takeWhen(_fetchChat))
                .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
                    _showBanner.onNext(
                            _currentUser.isSubscriber.not() &&
                                    AdsPredicate.isAdsActive(_remoteConfig, _moshi, "banners")
                    )
                }

        // Token already stored: connect right away with the user id, the token and the last push
        // token Batch knows. requireNotNull throws IllegalArgumentException when the user id is
        // null. Both pipelines first check isClosed, so a call while a connection is open does
        // nothing.
        _startChatConnectIfNeeded
                .filter { _chatConnect.isClosed() }
                .filter { _currentUser.sendbirdAccessToken.isNullOrEmpty().not() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _chatConnect.connect(
                            requireNotNull(_currentUser.user.id),
                            requireNotNull(_currentUser.sendbirdAccessToken),
                            Batch.Push.getLastKnownPushToken()
                    )
                }

        // No token yet, meaning null or empty: fetch one, store it on _currentUser, then connect
        // with it. switchMap drops a pending fetch if startChatConnectIfNeeded fires again before
        // it returns. The two token filters test opposite conditions, so one emission moves
        // forward in at most one of the two pipelines.
        _startChatConnectIfNeeded
                .filter { _chatConnect.isClosed() }
                .filter { _currentUser.sendbirdAccessToken.isNullOrEmpty() }
                .switchMap { retrieveChatToken() }
                .doOnNext { _currentUser.sendbirdAccessToken = it }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _chatConnect.connect(
                            requireNotNull(_currentUser.user.id),
                            requireNotNull(_currentUser.sendbirdAccessToken),
                            Batch.Push.getLastKnownPushToken()
                    )
                }

        // Runs _chat.init with the URL and this view model as listener on every fetchChat,
        // including each one from onConnected and onReconnected.
        _fetchChat
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.init(_chatUrl, this) }

        // Takes the first member flagged as interlocutor, or the default Member() when none is,
        // and publishes its picture for each members list.
        _membersLoaded
                .map { getInterlocutor(it) }
                .map { it.picture }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _userPicture.onNext(it) }

        // Same interlocutor lookup as getInterlocutor, written inline. It is paired with
        // _userMainPictureClicked through Transformers.takeWhen, and the picture opens the user
        // details dialog.
        _membersLoaded
                .compose(Transformers.takeWhen(_userMainPictureClicked))
                .map { members -> members.firstOrNull { it.isInterlocutor } ?: Member() }
                .map { it.picture }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showUserDetailsDialog.onNext(it) }

        // Each request asks _chat for older messages. They come back through
        // onPreviousMessagesLoaded into the same messages() output.
        _fetchPreviousChat
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.fetchPreviousMessages() }

        // take(1) means only the first onChatLoaded fetches the latest messages. Later loads, for
        // example after a reconnection re-runs _chat.init, do not fetch again from here.
        _chatLoaded
                .take(1)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.fetchLatestMessages() }

        _messagesLoaded
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _messages.onNext(it) }

        _previousMessagesLoaded
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _messages.onNext(it) }

        // Every text change both tells _chat whether the user is typing and toggles the send
        // button. Example: "" gives false for both, "a" gives true. isNotEmpty counts whitespace,
        // so " " also shows the button.
        _textMessage
                .map { it.isNotEmpty() }
                .doOnNext { _chat.setTypingStatus(it) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _displaySendButton.onNext(it) }

        // On a send click, the text paired through takeWhen is used. throttleFirst on _scheduler
        // keeps the first click of each 1000 ms window: clicks at 0 ms and 400 ms send once, and
        // one at 1200 ms sends again. Empty text is dropped before the counter rises, so the sent
        // count grows only for texts that reach sendMessage.
        _textMessage
                .compose(Transformers.takeWhen(_sendTextMessageClicked))
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .filter { it.isNotEmpty() }
                .doOnNext { _messageSentPreferences.increaseMessageSentCount() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.sendMessage(it) }

        // A message added at the front of the list always gets position 0.
        _messageAddedFirst
                .map {
                    Pair(0, it)
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _addMessage.onNext(it) }

        // Updates pass through with the position the chat callback gave.
        _messageUpdated
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _updateMessage.onNext(it) }

        // Throttled to one chooser per 1000 ms window, so a double tap opens a single bottom
        // sheet.
        _pickPictureClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showPictureChooserBottomSheetDialog.onNext(it) }

        // The gallery source is tracked before the permission check is requested.
        // galleryPermissionNotYetGranted is forwarded as showGalleryPermissionSystemDialog, and
        // the other three gallery permission inputs are handled below.
        _galleryClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .doOnNext { _analytics.track(Events.CHAT_TRACK_PICK_A_PICTURE_CLICKED, "source", "gallery") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _checkGalleryPermissionState.onNext(it) }

        // Both grant paths, previously granted and just granted, disable auto background detection
        // and then ask the view to open the gallery.
        _galleryPermissionPreviouslyGranted
                .doOnNext { _chat.setAutoBackgroundDetection(false) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _launchGalleryIntent.onNext(Irrelevant.INSTANCE) }

        _galleryPermissionGranted
                .doOnNext { _chat.setAutoBackgroundDetection(false) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _launchGalleryIntent.onNext(Irrelevant.INSTANCE)

                }

        // A denial from gallery or camera ends in the same snackbar output. Its button leads,
        // throttled, to launchPermissionSettings.
        _galleryPermissionDenied
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showSnackbarPermissionDenied.onNext(Irrelevant.INSTANCE) }

        // Mirrors the gallery flow with the camera source. cameraPermissionNotYetGranted is
        // forwarded as showCameraPermissionSystemDialog.
        _cameraClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .doOnNext { _analytics.track(Events.CHAT_TRACK_PICK_A_PICTURE_CLICKED, "source", "camera") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _checkCameraPermissionState.onNext(it) }

        // Both camera grant paths disable auto background detection before asking the view to
        // launch the camera.
        _cameraPermissionPreviouslyGranted
                .doOnNext { _chat.setAutoBackgroundDetection(false) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _launchCameraIntent.onNext(Irrelevant.INSTANCE) }

        _cameraPermissionGranted
                .doOnNext { _chat.setAutoBackgroundDetection(false) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _launchCameraIntent.onNext(Irrelevant.INSTANCE) }

        _cameraPermissionDenied
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showSnackbarPermissionDenied.onNext(Irrelevant.INSTANCE) }

        // One settings launch per 1000 ms window, however often the snackbar button is tapped.
        _snackBarButtonClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _launchPermissionSettings.onNext(Irrelevant.INSTANCE) }

        // The camera writes the picture into the file made for it, whose path PictureFileBuilder
        // keeps; the result intent carries nothing.
        activityResult()
                .filter(RequestThreeFilter)
                .filter(CurrentPhotoPathPredicate)
                .map(CurrentPhotoUriMapper)
                .doOnNext { _chat.setAutoBackgroundDetection(false) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _launchCropper.onNext(it) }

        // Gallery pick: a result that passes OkRequestTwoFilter and has an intent sends that
        // intent's data Uri to the cropper. The !! on data throws NullPointerException if the
        // intent carries no Uri.
        activityResult()
                .filter(OkRequestTwoFilter)
                .filter { it.intent != null }
                .map { it.intent!!.data!! }
                .doOnNext { _chat.setAutoBackgroundDetection(false) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _launchCropper.onNext(it) }

        // The cropper hands back the cropped file's Uri as its output.
        // Detection is switched back on only here, so a failed or cancelled crop leaves it off.
        activityResult()
                .filter(CropResultPredicate)
                .map { requireNotNull(it.intent) }
                .map(CropOutputMapper)
                .doOnNext { _chat.setAutoBackgroundDetection(true) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.sendFileMessage(it) }

        // Each click subscribes to _appMessages again through switchMap and shows the report
        // reasons it holds. A newer click replaces the previous subscription.
        _reportChatClick
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .switchMap { _appMessages.toObservable() }
                .map { it.reportReason }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showReportReasonDialog.onNext(it) }

        // The chosen reason id is sent with the chat URL through closeChat. Only a successful
        // response reaches the ok analytics event and chatClosed. Failures are handed to the two
        // error subjects inside closeChat.
        _reportReasonClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .switchMap { closeChat(it) }
                .doOnNext { _analytics.track(Events.CHAT_TRACK_UNMATCH, "result", "ok") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chatClosed.onNext(Irrelevant.INSTANCE) }

        // API failures are only tracked here. The view receives them directly, because this
        // subject is also the closeChatApiError output.
        _closeChatApiError
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _analytics.track(Events.CHAT_TRACK_UNMATCH, "result", "ko") }

        // Only network exceptions are tracked as failures and surfaced through
        // closeChatNetworkError. Any other throwable arriving here produces neither analytics nor
        // output.
        _closeChatError
                .filter { ExceptionPredicate.isNetworkException(it) }
                .doOnNext { _analytics.track(Events.CHAT_TRACK_UNMATCH, "result", "ko") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _closeChatNetworkError.onNext(Irrelevant.INSTANCE) }

        // A chat deleted on the chat service's side ends the screen through the same chatClosed
        // output as a successful report.
        _chatDeleted
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chatClosed.onNext(Irrelevant.INSTANCE) }

        // Throttled so that a double tap on a picture opens one picture screen. The
        // NavigationState has a fixed route, no second argument and an empty NavigationNext.
        _fileMessageClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .map {
                    Pair(it.url, NavigationState(Uri.parse("pickable://chat/picture"), null, NavigationNext()))
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _nextNavigationStatePicture.onNext(it) }

        // Retries go straight back to _chat with the failed message object. Nothing here tracks
        // them.
        _retrySendMessageClicked
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.retrySendMessage(it) }

        _retrySendFileMessageClicked
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _chat.retrySendFileMessage(it) }

        // Removals keep the position the chat callback gave.
        _messageRemoved
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _removeMessage.onNext(it)
                }

        // The decision is made at each call from the current user, remote config and Moshi.
        // Nothing is cached between calls.
        _couldDisplaySubscriptionReadReceiptBanner
                .map {
                    SubscriptionPredicate.isInChatBannerAvailableForThisUser(
                            _currentUser,
                            _remoteConfig,
                            _moshi
                    )
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _displaySubscriptionReadReceiptBanner.onNext(it)
                }

        // Tracked first, then mapped to the "paywall" entry of the navigation state from the
        // intent. This relies on _navigationState having been assigned.
        _unlockReadReceiptClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .doOnNext { _analytics.track(Events.CHAT_TRACK_UPGRADE_CHAT_CLICKED) }
                .map { NextNavigationState.getByName(_navigationState, "paywall") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _nextNavigationState.onNext(it) }

    }

    /**
     * Output methods return the subjects themselves typed as Observable, so every subscriber
     * shares one live stream and sees only events emitted after it subscribed.
     */
    override fun back(): Observable<Irrelevant> = _back

    override fun userPicture(): Observable<Picture> = _userPicture

    override fun messages(): Observable<ArrayList<Message>> = _messages

    override fun updateMessage(): Observable<Pair<Int, Message>> = _updateMessage
    override fun removeMessage(): Observable<Pair<Int, Message>> = _removeMessage
    override fun addMessage(): Observable<Pair<Int, Message>> = _addMessage

    override fun chatClosed(): Observable<Irrelevant> = _chatClosed
    override fun showUserDetailsDialog(): Observable<Picture> = _showUserDetailsDialog
    override fun showTypingView(): Observable<Boolean> = _showTypingView
    override fun showReportReasonDialog(): Observable<ReportReason> = _showReportReasonDialog
    override fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant> = _showPictureChooserBottomSheetDialog
    override fun checkGalleryPermissionState(): Observable<Irrelevant> = _checkGalleryPermissionState
    override fun showGalleryPermissionSystemDialog(): Observable<Irrelevant> = _showGalleryPermissionSystemDialog
    override fun checkCameraPermissionState(): Observable<Irrelevant> = _checkCameraPermissionState
    override fun showCameraPermissionSystemDialog(): Observable<Irrelevant> = _showCameraPermissionSystemDialog
    override fun launchGalleryIntent(): Observable<Irrelevant> = _launchGalleryIntent
    override fun launchCameraIntent(): Observable<Irrelevant> = _launchCameraIntent
    override fun launchCropper(): Observable<Uri> = _launchCropper
    override fun showSnackbarPermissionDenied(): Observable<Irrelevant> = _showSnackbarPermissionDenied
    override fun launchPermissionSettings(): Observable<Irrelevant> = _launchPermissionSettings
    override fun displaySendButton(): Observable<Boolean> = _displaySendButton
    override fun nextNavigationStatePicture(): Observable<Pair<String, NavigationState>> = _nextNavigationStatePicture
    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState
    override fun displaySubscriptionReadReceiptBanner(): Observable<Boolean> = _displaySubscriptionReadReceiptBanner
    override fun showBanner(): Observable<Boolean> = _showBanner
    override fun closeChatApiError(): Observable<ErrorEnvelope> = _closeChatApiError
    override fun closeChatNetworkError(): Observable<Irrelevant> = _closeChatNetworkError

    // Inputs
    override fun onBackClick() = _backClicked.onNext(Irrelevant.INSTANCE)

    /**
     * Direct trigger for _chat.init. The connection callbacks below emit the same event.
     */
    override fun fetchChat() = _fetchChat.onNext(Irrelevant.INSTANCE)

    override fun fetchPreviousChat() = _fetchPreviousChat.onNext(Irrelevant.INSTANCE)

    /**
     * Has an effect only while _chatConnect reports closed. Which pipeline connects depends on
     * whether a token is already stored.
     */
    override fun startChatConnectIfNeeded() = _startChatConnectIfNeeded.onNext(Irrelevant.INSTANCE)

    override fun onPickPictureClick() = _pickPictureClicked.onNext(Irrelevant.INSTANCE)

    override fun onReportChatClick() = _reportChatClick.onNext(Irrelevant.INSTANCE)

    override fun onUserMainPictureClick() = _userMainPictureClicked.onNext(Irrelevant.INSTANCE)
    /**
     * Expected on every text change. The latest value is what the next send click sends.
     */
    override fun textMessage(textMessage: String) = _textMessage.onNext(textMessage)
    override fun onSendTextMessageClick() = _sendTextMessageClicked.onNext(Irrelevant.INSTANCE)

    override fun galleryPermissionPreviouslyGranted() = _galleryPermissionPreviouslyGranted.onNext(Irrelevant.INSTANCE)

    override fun galleryPermissionNotYetGranted() = _galleryPermissionNotYetGranted.onNext(Irrelevant.INSTANCE)

    override fun onGalleryPermissionGrant() = _galleryPermissionGranted.onNext(Irrelevant.INSTANCE)

    override fun onGalleryPermissionDeny() = _galleryPermissionDenied.onNext(Irrelevant.INSTANCE)

    override fun cameraPermissionPreviouslyGranted() = _cameraPermissionPreviouslyGranted.onNext(Irrelevant.INSTANCE)

    override fun cameraPermissionNotYetGranted() = _cameraPermissionNotYetGranted.onNext(Irrelevant.INSTANCE)

    override fun onCameraPermissionGrant() = _cameraPermissionGranted.onNext(Irrelevant.INSTANCE)

    override fun onCameraPermissionDeny() = _cameraPermissionDenied.onNext(Irrelevant.INSTANCE)

    override fun onSnackBarButtonClick() = _snackBarButtonClicked.onNext(Irrelevant.INSTANCE)
    override fun onReportReasonClick(reasonId: String) = _reportReasonClicked.onNext(reasonId)
    override fun onCameraClick() = _cameraClicked.onNext(Irrelevant.INSTANCE)
    override fun onGalleryClick() = _galleryClicked.onNext(Irrelevant.INSTANCE)

    override fun couldDisplaySubscriptionReadReceiptBanner() =
            _couldDisplaySubscriptionReadReceiptBanner.onNext(Irrelevant.INSTANCE)

    override fun onUnlockReadReceiptClick() = _unlockReadReceiptClicked.onNext(Irrelevant.INSTANCE)

    /**
     * A reconnection reloads the chat through _chat.init just like a first connection. Only the
     * very first onChatLoaded leads to fetchLatestMessages.
     */
    override fun onReconnected() {
        _fetchChat.onNext(Irrelevant.INSTANCE)
    }

    override fun onConnected() {
        _fetchChat.onNext(Irrelevant.INSTANCE)
    }

    /**
     * Nothing is retried or shown here. A new attempt only starts on the next
     * startChatConnectIfNeeded.
     */
    override fun onReconnectionFailed() {
        // no-op
    }

    /**
     * Only the first emission of this subject is used, because of take(1) in init.
     */
    override fun onChatLoaded() {
        _chatLoaded.onNext(Irrelevant.INSTANCE)
    }

    /**
     * Every members list updates userPicture and becomes the list a later picture click reads
     * through takeWhen.
     */
    override fun onMembersLoaded(members: List<Member>) {
        _membersLoaded.onNext(members)
    }

    /**
     * Latest and previous lists both end up in the same messages() output.
     */
    override fun onMessagesLoaded(messages: ArrayList<Message>) {
        _messagesLoaded.onNext(messages)
    }

    override fun onPreviousMessagesLoaded(messages: ArrayList<Message>) {
        _previousMessagesLoaded.onNext(messages)
    }

    /**
     * Goes out unchanged as showTypingView.
     */
    override fun onTypingStatusChanged(isTyping: Boolean) {
        _typingStatusChanged.onNext(isTyping)
    }

    /**
     * Becomes an addMessage pair at position 0.
     */
    override fun onMessageAddedFirst(message: Message) {
        _messageAddedFirst.onNext(message)
    }

    /**
     * Position and message are paired here and forwarded unchanged as updateMessage.
     */
    override fun onMessageUpdated(position: Int, message: Message) {
        _messageUpdated.onNext(Pair(position, message))
    }

    /**
     * Send results only feed analytics. No output reaches the view from these callbacks.
     */
    override fun onUserMessageSent() {
        _analytics.track(Events.CHAT_TRACK_SEND_MESSAGE, "result", "ok")
    }

    override fun onUserMessageSentFailed() {
        _analytics.track(Events.CHAT_TRACK_SEND_MESSAGE, "result", "ko")
    }

    override fun onChatDeleted() {
        _chatDeleted.onNext(Irrelevant.INSTANCE)
    }

    /**
     * Upload results are tracked with the same ok and ko values as text messages, under the
     * picture upload event.
     */
    override fun onFileMessageSent() {
        _analytics.track(Events.CHAT_TRACK_UPLOAD_PICTURE, "result", "ok")
    }

    override fun onFileMessageSentFailed() {
        _analytics.track(Events.CHAT_TRACK_UPLOAD_PICTURE, "result", "ko")
    }

    /**
     * Upload progress is dropped, so the view gets no progress output.
     */
    override fun onUploadFileProgress(percent: Int) {
        // no-op
    }

    /**
     * Forwarded to a throttled pipeline that builds the picture navigation pair.
     */
    override fun onFileMessageClicked(message: FileMessage) {
        _fileMessageClicked.onNext(message)
    }

    /**
     * The failed message object is handed back to _chat.retrySendMessage as it is.
     */
    override fun onRetrySendMessageClick(message: UserMeMessage) {
        _retrySendMessageClicked.onNext(message)
    }

    override fun onRetrySendFileMessageClick(message: FileMeMessage) {
        _retrySendFileMessageClicked.onNext(message)
    }

    /**
     * Becomes a removeMessage pair with the position given here.
     */
    override fun onMessageRemoved(position: Int, message: Message) {
        _messageRemoved.onNext((Pair(position, message)))
    }

    // Private methods

    private fun retrieveChatToken(): Observable<String> {
        // The endpoint comes from the navigation state's "retrieve_chat_token" transition. The
        // call is composed with Transformers.neverApiError and neverError before switchMap in init
        // consumes it.
        val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "retrieve_chat_token")
        return _apiChat.retrieveChatToken(nextHttpTransition)
            .compose(Transformers.neverApiError())
            .compose(Transformers.neverError())
    }

    private fun closeChat(reason: String): Observable<Empty> {
        // Uses the "chat_close" transition, the chat URL and the chosen reason id.
        // Transformers.pipeApiErrorsTo and pipeErrorsTo receive the two error subjects that init
        // subscribes to separately.
        val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "chat_close")
        return _apiChat.closeChat(nextHttpTransition, _chatUrl, reason)
                .compose(Transformers.pipeApiErrorsTo(_closeChatApiError))
                .compose(Transformers.pipeErrorsTo(_closeChatError))

    }

    /**
     * Falls back to a default-constructed Member when no member is flagged. An empty list
     * therefore yields that default member's picture rather than an exception.
     */
    private fun getInterlocutor(members: List<Member>) = members.firstOrNull { it.isInterlocutor } ?: Member()
}
