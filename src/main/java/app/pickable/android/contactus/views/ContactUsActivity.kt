/*
 * Runs a contact-us screen with an email field, a reason spinner and a write-message button, and
 * passes all of its decisions to ContactUsViewModel. View events go into the view model's inputs.
 * Its outputs and errors come back as streams, which the activity turns into view updates, toasts,
 * dialogs and navigation. onCreate sets everything up in a fixed order: it hands over the launch
 * intent, subscribes to every stream, then asks for the stored email and attaches the listeners. A
 * reason that yields custom fields opens the Zendesk request screen. The delete-account reason
 * shows a confirmation dialog whose buttons report back to the view model's inputs.
 */
package app.pickable.android.contactus.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.R
import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.ConfirmationDialog
import app.pickable.android.contactus.di.ContactUsComponent
import app.pickable.android.contactus.di.ContactUsComponentManager
import app.pickable.android.contactus.viewmodels.ContactUsViewModel
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils

import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.activity_contact_us.*

import zendesk.support.CustomField
import zendesk.support.request.RequestActivity

class ContactUsActivity : BaseActivity() {
    /**
     * Built on first access from the application's core component. Nothing touches it before
     * onCreate, so it is created after the activity is attached.
     */
    private val _component: ContactUsComponent by lazy {
        ContactUsComponentManager.contactUsComponent(coreComponent())
    }

    /**
     * The factory gets the component's environment and the activity's scopeProvider. That same
     * scopeProvider also bounds every subscription made in onCreate.
     */
    private val _viewModelFactory: ContactUsViewModel.Factory by lazy {
        ContactUsViewModel.Factory(_component.environment(), scopeProvider)
    }

    /**
     * ViewModelProviders returns the instance kept for this activity, so a configuration change
     * reuses the same view model rather than creating a new one.
     */
    private val _viewModel: ContactUsViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory)
                .get(ContactUsViewModel::class.java)
    }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout comes from the contactus module's R, while strings come from the app's R.
        setContentView(app.pickable.android.contactus.R.layout.activity_contact_us)

        // The launch intent reaches the view model before any output is subscribed.
        _viewModel.intent(intent)

        // Every stream below follows the same pattern. observeForUI runs the handlers on the UI
        // thread, and AutoDispose disposes them when scopeProvider's scope ends.
        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { back() }

        _viewModel.outputs.previousUserEmail()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(::initPreviousEmail)

        _viewModel.outputs.enableWriteMessageButton()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(::enableWriteMessageButton)

        _viewModel.outputs.customFields()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(::launchContactUsForm)

        _viewModel.outputs.showDeleteAccountConfirmationDialog()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showDeleteAccountConfirmationDialog() }

        // Each navigation state is turned into an Intent by IntentBuilder and launched with a
        // fade-in.
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.build(it) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { launchIntent(it, TransitionUtils.fadeIn()) }

        _viewModel.errors.updateUserEmailApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showToastApiError(it) }

        // Network errors show one generic string, whereas API errors pass the error itself to
        // showToastApiError.
        _viewModel.errors.updateUserEmailNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showToastError(R.string.common_network_error) }

        _viewModel.errors.deleteUserAccountApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showToastApiError(it) }

        _viewModel.errors.deleteUserAccountNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { showToastError(R.string.common_network_error) }

        // Requested only after all subscriptions exist, so a resulting previousUserEmail emission
        // already has a subscriber waiting for it.
        _viewModel.inputs.fetchPreviousUserEmail()

        initEmailListener()
        initSpinnerReason()

        this.contactUsBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        this.contactUsWriteMessageButton.setOnClickListener {
            _viewModel.inputs.onWriteMessageClick()
        }
    }

    override fun exitTransition(): Pair<Int, Int> = TransitionUtils.slideOutRight()

    // Layout
    private fun initEmailListener() {
        this.contactUsEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            // Every keystroke sends the whole current text to the view model, not just the change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                _viewModel.inputs.email(s.toString())
            }
        })
    }

    private fun initSpinnerReason() {
        // Adapter positions are the selection indices. Position 0 is the placeholder keyed
        // NO_REASON, which the spinner shows first, and Android usually reports that initial
        // selection through onItemSelected.
        val spinnerReasonArrayAdapter = ArrayAdapter<SpinnerReasonContent>(this, app.pickable.android.contactus.R.layout.spinner_item)

        spinnerReasonArrayAdapter.add(SpinnerReasonContent("NO_REASON", getString(R.string.settings_contact_us_reason_placeholder)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_edit_account", getString(R.string.settings_contact_us_reason_edit_account)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_technical_problem", getString(R.string.settings_contact_us_reason_technical_problem)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_payment_problem", getString(R.string.settings_contact_us_reason_payment_problem)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_subscription_problem", getString(R.string.settings_contact_us_reason_subscription_problem)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_question", getString(R.string.settings_contact_us_reason_question)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_delete_account", getString(R.string.settings_contact_us_reason_delete_account)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_feedback", getString(R.string.settings_contact_us_reason_feedback)))
        spinnerReasonArrayAdapter.add(SpinnerReasonContent("reason_data_access", getString(R.string.settings_contact_us_reason_data_access)))

        this.contactUsReasonSpinner.adapter = spinnerReasonArrayAdapter
        this.contactUsReasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { /* no-op */ }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the key goes to the view model, and the label is for display only. For
                // example, picking position 6 sends reason_delete_account. requireNotNull throws
                // if the adapter has no item at that position.
                requireNotNull(spinnerReasonArrayAdapter.getItem(position)).key.also { key ->
                    _viewModel.inputs.onReasonSelect(key)
                }
            }
        }
    }

    // Subscribers
    private fun initPreviousEmail(email: String) {
        // setText fires the TextWatcher, which already forwards this email to the view model.
        this.contactUsEmailEditText.setText(email)

        this.contactUsEmailEditText.apply {
            // Puts the cursor after the prefilled text. An empty field is left as it is.
            if (this.text.isNotEmpty()) {
                this.setSelection(this.text.length)
            }
        }

        // The view model therefore receives this email twice: once through the TextWatcher and
        // once here.
        _viewModel.inputs.email(email)
    }

    private fun enableWriteMessageButton(enable: Boolean) {
        // The button's enabled state comes only from the view model's enableWriteMessageButton
        // stream.
        this.contactUsWriteMessageButton.isEnabled = enable
    }

    private fun launchContactUsForm(customFields: List<CustomField>) {
        // Opens Zendesk's request screen with a fixed subject and the custom fields emitted by the
        // view model.
        RequestActivity.builder()
                .withRequestSubject("Pickable Android™")
                .withCustomFields(customFields)
                .show(this)
    }

    private fun showDeleteAccountConfirmationDialog() {
        // The view model's inputs are passed to the dialog, so its button responses go straight to
        // the view model.
        ConfirmationDialog.show(this,
                R.string.settings_contact_us_delete_account_dialog_title,
                R.string.settings_contact_us_delete_account_dialog_description,
                R.string.settings_contact_us_delete_account_dialog_cancel_button,
                R.string.settings_contact_us_delete_account_dialog_ok_button,
                _viewModel.inputs)
    }
}
