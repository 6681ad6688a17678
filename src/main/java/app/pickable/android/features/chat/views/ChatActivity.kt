/*
 * Runs the chat screen as a thin view over ChatViewModel: clicks, text edits, scrolling, lifecycle
 * callbacks and activity results are pushed into viewModel.inputs, and each stream in
 * viewModel.outputs is subscribed once in onCreate and mapped to a render or navigation method
 * here. The message list lives in ChatAdapter, which the view model fills, patches and trims
 * through the messages, addMessage, updateMessage and removeMessage outputs. Picture sending runs
 * as a loop: chooser dialog, permission checks, gallery or camera intent, cropper, with every
 * result handed back to the view model. onCreate must build the views before subscribing and
 * signal viewCreated/viewReady last.
 */
package app.pickable.android.features.chat.views

import android.annotation.SuppressLint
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
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.pickable.android.PickableApplication
import app.pickable.android.R
import app.pickable.android.common.CameraPermission
import app.pickable.android.common.GalleryPermission
import app.pickable.android.common.NavigationIntentBuilder
import app.pickable.android.common.PictureCropper
import app.pickable.android.common.PictureFiles
import app.pickable.android.common.PictureIntentBuilder
import app.pickable.android.common.SettingsIntentBuilder
import app.pickable.android.common.dialogs.PictureChooserBottomSheetDialog
import app.pickable.android.common.dialogs.ReportReasonDialog
import app.pickable.android.common.dialogs.UserDetailsDialog
import app.pickable.android.core.libs.ui.ActivityTransitions
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.RecyclerViewPaginator
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.telecom.models.Message
import app.pickable.android.core.utils.ActivityResult
import app.pickable.android.core.utils.ErrorLogger
import app.pickable.android.core.utils.images.fadeInLoading
import app.pickable.android.core.utils.rx.transformers.observeForUI
import app.pickable.android.features.chat.di.ChatComponent
import app.pickable.android.features.chat.di.DaggerChatComponent
import app.pickable.android.features.chat.viewmodels.ChatViewModel

import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.activity_chat.*

import java.io.File
import java.io.IOException
import java.util.LinkedHashMap

/**
 * Holds no chat state of its own beyond view references; what to show and when is decided by the
 * view model, and the activity only translates outputs into Android calls.
 */
class ChatActivity : BaseActivity() {

    /**
     * Built on first access from the application's core component, so the application object must
     * be a PickableApplication or the cast throws.
     */
    private val component: ChatComponent by lazy {
        DaggerChatComponent
                .builder()
                .coreComponent((application as PickableApplication).component)
                .build()
    }

    /**
     * Chains off component lazily, so the Dagger graph is only built when the view model is first
     * requested.
     */
    private val viewModelFactory: ChatViewModel.Factory by lazy {
        component.viewModelFactory()
    }

    /**
     * ViewModelProviders keeps one instance per activity scope, so the same view model survives a
     * configuration change while this activity instance is recreated.
     */
    private val viewModel: ChatViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel::class.java)
    }

    /**
     * Assigned in initViews; every use in onCreate relies on initViews having run first.
     */
    private lateinit var chatAdapter: ChatAdapter
    private var recyclerViewPaginator: RecyclerViewPaginator? = null
    private var inputMethodManager: InputMethodManager? = null

    companion object

    /**
     * Order matters: the view model receives the launching Intent first, then views are set up,
     * then outputs are subscribed, and only then are the viewCreated and viewReady inputs fired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Hands over the launching Intent before any output is observed.
        viewModel.intent(intent)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Must precede the subscriptions below, because chatAdapter::setMessages is a bound
        // reference that reads the lateinit adapter immediately and would throw if it were still
        // unset.
        initViews()
        // Each subscription is bound to lifecycleProvider() through AutoDispose, so none of them
        // is disposed by hand here.
        viewModel.outputs.back().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { back() }
        viewModel.outputs.userPicture().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::displayUserPicture)
        viewModel.outputs.messages().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(chatAdapter::setMessages)
        // The emitted pair carries the insert position as first and the message as second; see
        // addMessage.
        viewModel.outputs.addMessage().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::addMessage)
        viewModel.outputs.updateMessage().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { chatAdapter.updateMessage(it) }
        viewModel.outputs.removeMessage().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { chatAdapter.removeMessage(it) }
        viewModel.outputs.displaySendButton().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::displaySendButton)
        viewModel.outputs.showUserDetailsDialog().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::showUserDetailsDialog)
        viewModel.outputs.chatClosed().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { back() }
        viewModel.outputs.showTypingView().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::showTypingView)
        viewModel.outputs.showReportReasonDialog().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::showReportReasonDialog)
        viewModel.outputs.showPictureChooserBottomSheetDialog().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { showPictureChooserBottomSheetDialog() }
        viewModel.outputs.checkGalleryPermissionState().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { checkGalleryPermissionState() }
        viewModel.outputs.showGalleryPermissionSystemDialog().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { showGalleryPermissionSystemDialog() }
        viewModel.outputs.checkCameraPermissionState().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { checkCameraPermissionState() }
        viewModel.outputs.showCameraPermissionSystemDialog().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { showCameraPermissionSystemDialog() }
        // The emitted value is ignored and replaced by an Intent built here, since building it
        // needs this activity as context; launchCameraIntent and the settings and navigation
        // streams below follow the same mapping pattern.
        viewModel.outputs.launchGalleryIntent().compose(observeForUI())
                .map { PictureIntentBuilder.buildGalleryIntent(this) }
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::launchGalleryIntent)
        viewModel.outputs.launchCameraIntent().compose(observeForUI())
                .map { PictureIntentBuilder.buildCameraIntent() }
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::launchCameraIntent)
        viewModel.outputs.launchCropper().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::launchCropper)
        viewModel.outputs.showSnackbarPermissionDenied().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { showSnackbarPermissionDenied() }
        viewModel.outputs.launchPermissionSettings().compose(observeForUI())
                .map { SettingsIntentBuilder.buildPermissionSettingsIntent(this) }
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { startActivity(it) }
        viewModel.outputs.nextNavigation().compose(observeForUI())
                .map { nextNavigation -> NavigationIntentBuilder.build(this, nextNavigation) }
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { startActivity(it) }
        viewModel.outputs.nextNavigationWithParameter().compose(observeForUI())
                .map { NavigationIntentBuilder.build(this, it) }
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe { startActivity(it) }
        viewModel.outputs.displaySubscriptionReadReceiptBanner().compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(lifecycleProvider()))
                .subscribe(this::displaySubscriptionReadReceiptBanner)
        // The lambda asks the view model for the next page; when it fires is decided by
        // RecyclerViewPaginator, which is given the already configured recycler view.
        recyclerViewPaginator = RecyclerViewPaginator(chatRecyclerView) { viewModel.inputs.nextPage() }
        // Called after every subscription is in place, so outputs the view model produces in
        // reaction to these signals have a subscriber.
        viewModel.inputs.viewCreated()
        viewModel.inputs.viewReady()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including the first one right after onCreate's viewReady.
        viewModel.inputs.viewResumed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.activityResult(ActivityResult.create(requestCode, resultCode, data))
    }

    /**
     * Wires the list and every input control; nothing here reads view model outputs, only forwards
     * events to inputs.
     */
    private fun initViews() {
        with(chatRecyclerView) {
            with(context) {
                layoutManager = LinearLayoutManager(this).apply { a(true) }
                itemAnimator = DefaultItemAnimator()
                // The adapter gets the view model inputs so events raised from message rows go
                // straight to the view model.
                chatAdapter = ChatAdapter(viewModel.inputs)
                adapter = chatAdapter
            }
            // View.setOnScrollChangeListener exists only from API 23, so on older devices
            // chatScrolled is never reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setOnScrollChangeListener { _, _, _, _, _ -> viewModel.inputs.chatScrolled() }
            }
        }
        // Only afterTextChanged is used, reporting the full current text on each edit; the other
        // two callbacks are required by TextWatcher and left empty.
        messageEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.inputs.messageChanged(editable.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        pickPictureButtonFrameLayout.setOnClickListener { viewModel.inputs.pickPictureClicked() }
        chatBackFrameLayout.setOnClickListener { viewModel.inputs.backClicked() }
        chatReportFrameLayout.setOnClickListener { viewModel.inputs.reportClicked() }
        chatUserImageView.setOnClickListener { viewModel.inputs.userPictureClicked() }
        subscriptionReadReceiptTextView.setOnClickListener { viewModel.inputs.subscriptionReadReceiptClicked() }
        // The send button and the keyboard action both send the current field text; the editor
        // listener returns true for any action, so the event is always consumed.
        sendButton.setOnClickListener { viewModel.inputs.sendClicked(messageEditText.text.toString()) }
        messageEditText.setOnEditorActionListener { _, _, _ ->
            viewModel.inputs.sendClicked(messageEditText.text.toString())
            true
        }
    }

    /**
     * The visibility flag picks one of two 200 ms animations, with the view's visibility switched
     * by the listener rather than directly.
     */
    private fun showTypingView(visibility: Boolean) {
        if (visibility) {
            val animation = ViewCompat.animate(typingCardView)
            animation.a(200L)
            animation.c(1.0f)
            animation.d(1.0f)
            animation.setInterpolator(AccelerateDecelerateInterpolator())
            // VISIBLE is set when the show animation starts, so the card is on screen for the
            // whole animation.
            animation.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationStart(view: View) {
                    typingCardView.visibility = View.VISIBLE
                }
            })
            animation.c()
        } else {
            val animation = ViewCompat.animate(typingCardView)
            animation.a(200L)
            animation.c(0.0f)
            animation.d(0.0f)
            animation.setInterpolator(AccelerateDecelerateInterpolator())
            // GONE is set only when the hide animation ends, so the card stays laid out until it
            // has finished animating.
            animation.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    typingCardView.visibility = View.GONE
                }
            })
            animation.c()
        }
    }

    private fun displayUserPicture(picture: Picture) {
        chatUserImageView.fadeInLoading(picture)
    }

    /**
     * The position comes from the view model, so the adapter inserts exactly where the view model
     * placed the message in its list.
     */
    private fun addMessage(positionMessage: Pair<Int, Message>) {
        chatAdapter.insertMessage(positionMessage.first, positionMessage.second)
        chatRecyclerView.i(0)
    }

    private fun launchCropper(pictureToCropUri: Uri) {
        PictureCropper.launch(this, pictureToCropUri)
    }

    /**
     * The suppression only silences the lint warning about inflating layouts with a null parent.
     */
    @SuppressLint("InflateParams")
    private fun showReportReasonDialog(reportReason: ReportReason) {
        // Copying into a LinkedHashMap keeps the reasons in the iteration order of the source map.
        ReportReasonDialog.show(this, LinkedHashMap(reportReason.reasons), viewModel.inputs, R.string.chat_all_chat_do_you_want_delete)
    }

    /**
     * The camera writes its full-size image into a file created here; if PictureFiles.create
     * throws IOException the error is logged and no camera is launched, with no feedback to the
     * view model.
     */
    private fun launchCameraIntent(intent: Intent) {
        var photoFile: File? = null
        try {
            photoFile = PictureFiles.create(this)
        } catch (exception: IOException) {
            ErrorLogger.log(exception)
        }
        if (photoFile != null) {
            // The authority must match a FileProvider declared for this package, otherwise
            // getUriForFile throws IllegalArgumentException.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "${application.packageName}.fileprovider", photoFile))
            // The request code is passed through onActivityResult into ActivityResult, which
            // carries it to the view model with the result.
            startActivityForResult(intent, 3)
        }
    }

    /**
     * The text is rebuilt on every emission, whether or not the banner ends up visible.
     */
    private fun displaySubscriptionReadReceiptBanner(display: Boolean) {
        val textPart1 = getString(R.string.chat_subscription_read_receipt_part_1)
        val textPart2 = getString(R.string.chat_subscription_read_receipt_part_2)
        val part1Color = ContextCompat.getColor(this, R.color.brightGray)
        val part2Color = ContextCompat.getColor(this, R.color.colorAccent)
        val spannableString = SpannableString("$textPart1 $textPart2")
        // Part one keeps its own colour while part two is accent coloured and bold; with "abc" and
        // "de" the string is "abc de", part one spans 0 to 3, part two spans 4 to 6, and the space
        // at index 3 has no span.
        spannableString.setSpan(ForegroundColorSpan(part1Color), 0, textPart1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(part2Color), textPart1.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), textPart1.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        subscriptionReadReceiptTextView.text = spannableString
        if (display) {
            subscriptionReadReceiptTextView.visibility = View.VISIBLE
        } else {
            subscriptionReadReceiptTextView.visibility = View.GONE
        }
    }

    /**
     * GONE rather than INVISIBLE, so the layout reclaims the button's space while it is hidden.
     */
    private fun displaySendButton(display: Boolean) {
        if (display) {
            sendButton.visibility = View.VISIBLE
        } else {
            sendButton.visibility = View.GONE
        }
    }

    private fun showUserDetailsDialog(picture: Picture) {
        UserDetailsDialog.show(this, picture)
    }

    /**
     * The gallery result comes back through onActivityResult with this request code.
     */
    private fun launchGalleryIntent(intent: Intent) {
        startActivityForResult(intent, 2)
    }

    override fun exitTransition(): Pair<Int, Int>? {
        return ActivityTransitions.exitAnimations()
    }

    /**
     * The dialog gets the view model inputs before being shown so its choices reach the view model
     * directly; the tag identifies it in the fragment manager.
     */
    private fun showPictureChooserBottomSheetDialog() {
        PictureChooserBottomSheetDialog.newInstance().apply {
            setViewModel(viewModel.inputs)
        }.show(supportFragmentManager, "PICTURE_CHOOSER_DIALOG")
    }

    /**
     * Hands both outcomes to GalleryPermission: the denied snackbar and the system dialog, leaving
     * the choice between them to it.
     */
    private fun checkGalleryPermissionState() {
        GalleryPermission.checkState(this, ::showSnackbarPermissionDenied, ::showGalleryPermissionSystemDialog)
    }

    /**
     * A grant is reported to the view model; a refusal shows the same snackbar as a denied state.
     */
    private fun showGalleryPermissionSystemDialog() {
        GalleryPermission.showSystemDialog(this, { viewModel.inputs.galleryPermissionGranted() }, ::showSnackbarPermissionDenied)
    }

    private fun checkCameraPermissionState() {
        CameraPermission.checkState(this, ::showSnackbarPermissionDenied, ::showCameraPermissionSystemDialog)
    }

    private fun showCameraPermissionSystemDialog() {
        CameraPermission.showSystemDialog(this, { viewModel.inputs.cameraPermissionGranted() }, ::showSnackbarPermissionDenied)
    }

    /**
     * Shown for both gallery and camera denials; its action reports permissionSettingsClicked, and
     * settings open only when the view model emits launchPermissionSettings.
     */
    private fun showSnackbarPermissionDenied() {
        Snackbar.make(chatRelativeLayout, R.string.common_permission_gallery_denied_text, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.common_permission_gallery_denied_button) {
                viewModel.inputs.permissionSettingsClicked()
            }
        }.l()
    }

}
