/*
 * Runs a chat screen whose behaviour lives in a view model. Taps, typing and results from other
 * activities are passed to the view model's inputs, and each of its output streams is observed on
 * the UI thread and turned into list changes, dialogs, permission prompts or launched activities.
 * Every subscription is bound to scopeProvider through autoDisposable, so it stops when that scope
 * ends. onCreate has a set order: the layout is inflated, the view model gets the launch intent,
 * the views and adapter are built, and then every output is subscribed. Only after that does it
 * start the connection and the chat fetch.
 */
package app.pickable.android.chat.views

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.pickable.android.chat.R
import app.pickable.android.chat.di.ChatComponent
import app.pickable.android.chat.di.ChatComponentManager
import app.pickable.android.chat.viewmodels.ChatViewModel
import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.coreComponent
import app.pickable.android.commons.CameraPermission
import app.pickable.android.commons.ExtStoragePermission
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.PictureCopper
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog
import app.pickable.android.commons.ui.ReportReasonDialog
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadCirclePicture
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.RecyclerViewPaginator
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.telecom.models.Message

import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.kotlin.autoDisposable

import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_chat.*

import java.io.File
import java.io.IOException
import java.util.LinkedHashMap

/**
 * Holds no chat state of its own. The list contents, send-button visibility and navigation all
 * come from view model outputs.
 */
class ChatActivity : BaseActivity() {

    /**
     * Assigned in initViews. The messages, addMessage, updateMessage and removeMessage
     * subscriptions use it, so initViews must run before those streams can emit.
     */
    private lateinit var _chatAdapter: ChatAdapter
    private var _iMM: InputMethodManager? = null
    private var _recyclerViewPaginator: RecyclerViewPaginator? = null
    /**
     * The three lazy properties form a chain. The first read of _viewModel builds the factory,
     * which in turn builds the component from coreComponent().
     */
    private val _component: ChatComponent by lazy { ChatComponentManager.chatComponent(coreComponent()) }
    private val _viewModelFactory: ChatViewModel.Factory by lazy { ChatViewModel.Factory(_component.environment(), scopeProvider) }
    /**
     * ViewModelProviders keeps one ChatViewModel for this activity across configuration changes.
     * The factory is only used when no instance exists yet.
     */
    private val _viewModel: ChatViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(ChatViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // Passed before any subscription or input call, so the view model already knows which chat
        // it serves.
        _viewModel.intent(intent)

        _iMM = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        initViews()

        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    back()
                }

        _viewModel.outputs.userPicture()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { pic ->
                    displayUserPicture(pic)
                }

        // Hands the adapter a full list, as opposed to the single-item add, update and remove
        // streams below.
        _viewModel.outputs.messages()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { messages ->
                    _chatAdapter.takeItems(messages)
                }

        _viewModel.outputs.addMessage()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { posMessage ->
                    addMessage(posMessage)
                }

        // The emitted pair is destructured into the adapter position and the message to place
        // there.
        _viewModel.outputs.updateMessage()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { (pos, message) ->
                    _chatAdapter.updateItem(pos, message)
                }

        _viewModel.outputs.removeMessage()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { (pos, message) ->
                    _chatAdapter.removeItem(pos, message)
                }

        _viewModel.outputs.displaySendButton()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { isVisible ->
                    displaySendButton(isVisible)
                }

        _viewModel.outputs.showUserDetailsDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { picture ->
                    showUserDetailsDialog(picture)
                }

        // A closed chat leaves the screen the same way a back tap does.
        _viewModel.outputs.chatClosed()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    back()
                }

        _viewModel.outputs.showTypingView()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { show ->
                    showTypingView(show)
                }

        _viewModel.outputs.showReportReasonDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { reportReason ->
                    showReportReasonDialog(reportReason)
                }

        _viewModel.outputs.showPictureChooserBottomSheetDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    showPictureChooserBottomSheetDialog()
                }

        _viewModel.outputs.checkGalleryPermissionState()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    checkGalleryPermissionState()
                }

        _viewModel.outputs.showGalleryPermissionSystemDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    showGalleryPermissionSystemDialog()
                }

        _viewModel.outputs.checkCameraPermissionState()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    checkCameraPermissionState()
                }

        _viewModel.outputs.showCameraPermissionSystemDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    showCameraPermissionSystemDialog()
                }

        // The emitted value is ignored. After observeForUI, map builds the gallery intent on the
        // UI thread using this activity as context.
        _viewModel.outputs.launchGalleryIntent()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildGalleryIntent(this) }
                .autoDisposable(scopeProvider)
                .subscribe { intent ->
                    launchGalleryIntent(intent)
                }

        // The camera intent is built without an output target here; launchCameraIntent adds the
        // file URI before starting it.
        _viewModel.outputs.launchCameraIntent()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildCameraIntent() }
                .autoDisposable(scopeProvider)
                .subscribe { intent ->
                    launchCameraIntent(intent)
                }

        _viewModel.outputs.launchCropper()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { picUri ->
                    launchCropper(picUri)
                }

        _viewModel.outputs.showSnackbarPermissionDenied()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe {
                    showSnackbarPermissionDenied()
                }

        _viewModel.outputs.launchPermissionSettings()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.buildPermissionSettingsIntent(this) }
                .autoDisposable(scopeProvider)
                .subscribe { intent ->
                    launchIntent(intent)
                }

        // Each emission is a pair of picture URL and user. The intent built for the user carries
        // the URL under the "KEY_PICTURE_URL" extra.
        _viewModel.outputs.nextNavigationStatePicture()
                .compose(Transformers.observeForUI())
                .map { (urlPic, pickableUser) ->
                    IntentBuilder.build(pickableUser).apply {
                        putExtra("KEY_PICTURE_URL", urlPic)
                    }
                }
                .autoDisposable(scopeProvider)
                .subscribe { launchIntent(it) }

        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.build(it) }
                .autoDisposable(scopeProvider)
                .subscribe { intent ->
                    launchIntent(intent)
                }

        _viewModel.outputs.displaySubscriptionReadReceiptBanner()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { show ->
                    displaySubscriptionReadReceiptBanner(show)
                }

        _viewModel.outputs.showBanner()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { show ->
                    showBanner(show)
                }

        // Created after initViews so the recycler already has its layout manager and adapter. The
        // Action asks the view model for the previous page of the chat.
        _recyclerViewPaginator = RecyclerViewPaginator(
                chatRecyclerView,
                Action { _viewModel.inputs.fetchPreviousChat() })

        // Called only after every output is subscribed, so results that these calls cause reach
        // subscribers that are already in place. Connecting is requested before the fetch.
        _viewModel.inputs.startChatConnectIfNeeded()
        _viewModel.inputs.fetchChat()

        initAds(mChatBannerView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including right after onCreate, so the
        // read-receipt banner is re-evaluated each time.
        _viewModel.inputs.couldDisplaySubscriptionReadReceiptBanner()
    }

    /**
     * Supplies the animation pair BaseActivity uses when this screen closes: a slide out to the
     * right.
     */
    override fun exitTransition(): Pair<Int, Int> {
        return TransitionUtils.slideOutRight()
    }

    /**
     * Results for the gallery and camera launches come back here under their ActivityRequestCodes
     * values, along with any other result this activity receives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The result is handled by the view model
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
    }

    private fun initViews() {
        val linearlayoutManager = LinearLayoutManager(chatRecyclerView.context)
        // With reverseLayout, adapter position 0 is drawn at the bottom. addMessage therefore
        // scrolls to position 0 to show the newest message.
        linearlayoutManager.reverseLayout = true
        chatRecyclerView.layoutManager = linearlayoutManager
        chatRecyclerView.itemAnimator = DefaultItemAnimator()

        // The view model's inputs object must also implement ChatAdapter.Listener, or this cast
        // throws ClassCastException at startup.
        _chatAdapter = ChatAdapter(_viewModel.inputs as ChatAdapter.Listener)
        chatRecyclerView.adapter = _chatAdapter

        // View.setOnScrollChangeListener exists only from API 23. On older devices the toolbar's
        // selected state is never updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            chatRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                // Toolbar is selected while the list can still scroll up
                chatToolbarRelativeLayout.isSelected = chatRecyclerView.canScrollVertically(-1)
            }
        }

        // Text message
        messageEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change sends the whole current text, not the edited range. That includes
                // the empty string produced when the field is cleared after sending.
                _viewModel.inputs.textMessage(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        pickPictureButtonFrameLayout.setOnClickListener {
            _viewModel.inputs.onPickPictureClick()
        }
        chatBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }
        chatReportFrameLayout.setOnClickListener {
            _viewModel.inputs.onReportChatClick()
        }
        chatUserImageView.setOnClickListener {
            _viewModel.inputs.onUserMainPictureClick()
        }

        subscriptionReadReceiptTextView.setOnClickListener {
            _viewModel.inputs.onUnlockReadReceiptClick()
        }

        sendButton.setOnClickListener {
            _viewModel.inputs.onSendTextMessageClick()
            // The send input fires before the field is cleared. The view model therefore still has
            // the typed text as its latest textMessage when it handles the send, and receives ""
            // only afterwards.
            messageEditText.setText("")
        }

        // Keyboard click
        messageEditText.setOnEditorActionListener { view, actionId, event ->
            when (view.id) {
                // Only the message field is matched. Any other view id falls through without
                // sending.
                R.id.messageEditText ->
                    if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        _viewModel.inputs.onSendTextMessageClick()
                        messageEditText.setText("")
                    }
            }
            // Returns true for every editor action, so the event is consumed even when nothing was
            // sent.
            true
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner takes no layout space. The same applies to
     * the send button and the read-receipt text below.
     */
    private fun showBanner(show: Boolean) {
        if (show) {
            mChatBannerView.visibility = View.VISIBLE
        } else {
            mChatBannerView.visibility = View.GONE
        }
    }

    private fun displaySendButton(show: Boolean) {
        if (show) {
            sendButton.visibility = View.VISIBLE
        } else {
            sendButton.visibility = View.GONE
        }
    }

    private fun showUserDetailsDialog(picture: Picture) {
        UserDetailsDialog.show(this, picture)
    }

    private fun showReportReasonDialog(reportReason: ReportReason) {
        // The LinkedHashMap copy keeps the iteration order of reportReason.chat, so the dialog
        // lists reasons in that order. The inputs object must implement
        // ReportReasonDialog.Listener or the cast throws.
        ReportReasonDialog.show(
                this,
                LinkedHashMap(reportReason.chat),
                _viewModel.inputs as ReportReasonDialog.Listener,
                app.pickable.android.R.string.chat_all_chat_do_you_want_delete)
    }

    private fun showPictureChooserBottomSheetDialog() {
        // The listener is set before show, so choices made in the sheet reach the view model
        // inputs. The inputs object must implement the sheet's Listener interface.
        PictureChooserBottomSheetDialog.getInstance().apply {
            setListener(_viewModel.inputs as PictureChooserBottomSheetDialog.Listener)
            show(supportFragmentManager, "PICTURE_CHOOSER_DIALOG")
        }
    }

    private fun checkGalleryPermissionState() {
        // The permission helper reports the current state through one of the two Actions, each of
        // which forwards to the matching view model input.
        ExtStoragePermission.checkGalleryPermissionState(
                activity = this,
                galleryPermissionPreviouslyGranted = Action { _viewModel.inputs.galleryPermissionPreviouslyGranted() },
                galleryPermissionNotYetGranted = Action { _viewModel.inputs.galleryPermissionNotYetGranted() }
        )
    }

    /**
     * The grant or deny outcome of the system dialog is routed back to the view model, which
     * decides what to do next.
     */
    private fun showGalleryPermissionSystemDialog() {
        ExtStoragePermission.showPermissionSystemDialog(
                activity = this,
                onGalleryPermissionGrant = Action { _viewModel.inputs.onGalleryPermissionGrant() },
                onGalleryPermissionDeny = Action { _viewModel.inputs.onGalleryPermissionDeny() }
        )
    }

    /**
     * Mirrors the gallery check, with camera-specific view model inputs.
     */
    private fun checkCameraPermissionState() {
        CameraPermission.checkCameraPermissionState(
                activity = this,
                cameraPermissionPreviouslyGranted = Action { _viewModel.inputs.cameraPermissionPreviouslyGranted() },
                cameraPermissionNotYetGranted = Action { _viewModel.inputs.cameraPermissionNotYetGranted() }
        )
    }

    /**
     * Mirrors the gallery system dialog for the camera permission.
     */
    private fun showCameraPermissionSystemDialog() {
        CameraPermission.showPermissionSystemDialog(
                activity = this,
                onCameraPermissionGrant = Action { _viewModel.inputs.onCameraPermissionGrant() },
                onCameraPermissionDeny = Action { _viewModel.inputs.onCameraPermissionDeny() }
        )
    }

    private fun launchGalleryIntent(intent: Intent) {
        // The picked picture returns through onActivityResult with
        // REQUEST_CODE_PICK_PICTURE_FROM_PHONE.
        startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
    }

    private fun launchCameraIntent(intent: Intent) {
        // Stays null if the file cannot be created. In that case the IOException is only logged
        // and the camera is not started, with no message to the user.
        var picFile: File? = null

        try {
            picFile = PictureFileBuilder.build(this)
        } catch (e: IOException) {
            LogReport.e(e)
        }

        if (picFile != null) {
            // MediaStore.EXTRA_OUTPUT makes the camera write the full image to this content URI.
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // the authority "<packageName>.fileprovider" is declared and covers the file's
            // directory.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "${application.packageName}.fileprovider", picFile))
            // The result returns to onActivityResult with REQUEST_CODE_PICK_PICTURE_FROM_CAMERA.
            // The picture itself is in picFile, not in the result intent.
            startActivityForResult(intent, ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
        }
    }

    private fun launchCropper(pictureToCropUri: Uri) {
        // Hands the chosen picture's URI to the cropping flow.
        PictureCopper.start(this, pictureToCropUri)
    }

    /**
     * Both branches animate scale over 200 ms with the same interpolator. Only the moment at which
     * visibility changes differs.
     */
    private fun showTypingView(show: Boolean) {
        if (show) {
            // Showing sets VISIBLE as the animation starts, so the card is seen growing from its
            // current scale up to 1.
            ViewCompat.animate(typingCardView).setDuration(200L)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : ViewPropertyAnimatorListener {
                        override fun onAnimationStart(view: View?) {
                            typingCardView.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(view: View?) {}
                        override fun onAnimationCancel(view: View?) {}
                    })
                    .start()
        } else {
            // Hiding sets GONE only when the animation ends, so the card is seen shrinking to 0
            // before it leaves the layout.
            ViewCompat.animate(typingCardView).setDuration(200L)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : ViewPropertyAnimatorListener {
                        override fun onAnimationEnd(view: View?) {
                            typingCardView.visibility = View.GONE
                        }

                        override fun onAnimationStart(view: View?) {}
                        override fun onAnimationCancel(view: View?) {}
                    })
                    .start()
        }
    }

    private fun showSnackbarPermissionDenied() {
        // Anchored to the root chat layout and shown for Snackbar.LENGTH_LONG. Its action button
        // forwards to onSnackBarButtonClick in the view model.
        val snackbar = Snackbar.make(chatRelativeLayout, app.pickable.android.R.string.common_permission_gallery_denied_text, Snackbar.LENGTH_LONG)

        snackbar.setAction(app.pickable.android.R.string.common_permission_gallery_denied_button) {
            _viewModel.inputs.onSnackBarButtonClick()
        }

        snackbar.show()
    }

    /**
     * The position comes from the view model. The item is inserted there, then the list scrolls to
     * position 0, which is the bottom in this reversed layout.
     */
    private fun addMessage(positionMessage: Pair<Int, Message>) {
        val pos = positionMessage.first
        val message = positionMessage.second
        _chatAdapter.putItem(pos, message)
        chatRecyclerView.scrollToPosition(0)
    }

    private fun displayUserPicture(picture: Picture) {
        chatUserImageView.loadCirclePicture(picture)
    }

    private fun displaySubscriptionReadReceiptBanner(display: Boolean) {
        val part1 = getString(app.pickable.android.R.string.chat_subscription_read_receipt_part_1)
        val part2 = getString(app.pickable.android.R.string.chat_subscription_read_receipt_part_2)
        val brightGrayColor = ContextCompat.getColor(this, app.pickable.android.R.color.brightGray)
        val accentColor = ContextCompat.getColor(this, app.pickable.android.R.color.colorAccent)
        // The two parts are joined with one space. For example, with part1 "ab" and part2 "cd" the
        // text is "ab cd", length 5.
        val spannableString = SpannableString("$part1 $part2")
        // Covers part1 only. In the example that is indices 0 to 2, so the separating space at
        // index 2 gets no colour span.
        spannableString.setSpan(ForegroundColorSpan(brightGrayColor), 0, part1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Starts one character past part1 to skip the space. In the example that is indices 3 to
        // 5, which is "cd" in the accent colour; the next line makes the same range bold.
        spannableString.setSpan(ForegroundColorSpan(accentColor), part1.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), part1.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The text is rebuilt and assigned on every call, including calls that hide the banner.
        subscriptionReadReceiptTextView.text = spannableString

        if (display) {
            subscriptionReadReceiptTextView.visibility = View.VISIBLE
        } else {
            subscriptionReadReceiptTextView.visibility = View.GONE
        }
    }
}
