/*
 * Backs the contact-us screen. Text and click inputs are pushed into private subjects, and Rx
 * chains built once in init turn them into outputs and error streams the view subscribes to. The
 * email and the selected reason are validated together to enable the write-message button. A
 * submission updates the user's email on the server, then either yields Zendesk custom fields or,
 * for the delete-account reason, asks for confirmation. On confirmation it deletes the account and
 * logs out. Server calls resolve their endpoints from the navigation state taken from the
 * launching intent.
 */
package app.pickable.android.contactus.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.contactus.ContactUsEnvironment
import app.pickable.android.contactus.di.ContactUsComponentManager
import app.pickable.android.contactus.network.ApiContactUsType
import app.pickable.android.contactus.viewmodels.errors.ContactUsViewModelErrors
import app.pickable.android.contactus.viewmodels.inputs.ContactUsViewModelInputs
import app.pickable.android.contactus.viewmodels.outputs.ContactUsViewModelOutputs
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.EmailPredicate
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.CustomField

/**
 * Implements its own inputs, outputs and errors interfaces, so the inputs, outputs and errors
 * properties below are just narrowed views of the same instance.
 */
class ContactUsViewModel(
    environment: ContactUsEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(),
    ContactUsViewModelInputs, ContactUsViewModelOutputs,
    ContactUsViewModelErrors {

    /**
     * Subjects named after inputs are fed by the override methods further down. The others are
     * emitted from the init chains and exposed through the output and error getters. Being
     * PublishSubjects, they replay nothing to late subscribers.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _fetchPreviousUserEmail = PublishSubject.create<Irrelevant>()
    private val _previousUserEmail = PublishSubject.create<String>()
    private val _email = PublishSubject.create<String>()
    private val _reason = PublishSubject.create<String>()
    private val _enableWriteMessageButton = PublishSubject.create<Boolean>()
    private val _writeMessageClicked = PublishSubject.create<Irrelevant>()
    private val _customFields = PublishSubject.create<List<CustomField>>()
    private val _updateUserEmailApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserEmailError = PublishSubject.create<Throwable>()
    private val _updateUserEmailNetworkError = PublishSubject.create<Irrelevant>()
    private val _showDeleteAccountConfirmationDialog = PublishSubject.create<Irrelevant>()
    private val _oKClicked = PublishSubject.create<Irrelevant>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    private val _deleteUserAccountApiError = PublishSubject.create<ErrorEnvelope>()
    private val _deleteUserAccountError = PublishSubject.create<Throwable>()
    private val _deleteUserAccountNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * Collaborators come from the environment, so tests can swap the API, preference storage, user
     * session, build info and scheduler.
     */
    private val _apiContactUs: ApiContactUsType = environment.apiContactUs
    private val _userEmailPreference: StringPreferenceType = environment.userEmailPreference
    private val _currentUser: CurrentUserType = environment.currentUser

    private val _build: Build = environment.build
    /**
     * Used by throttleFirst below, which keeps the submit debounce controllable in tests.
     */
    private val _scheduler = environment.scheduler

    val inputs: ContactUsViewModelInputs = this
    val outputs: ContactUsViewModelOutputs = this
    val errors: ContactUsViewModelErrors = this

    private val _back: Observable<Irrelevant>
    /**
     * Must be assigned from the intent extra before updateUserEmail or deleteUserAccount runs.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope

        // Captures the navigation state whose named HTTP transitions give the update-email and
        // delete-account calls their targets.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        // Back clicks pass straight through with no extra logic.
        _back = _backClicked

        // Emits the stored email only when one exists, so a first-time user gets no prefill event
        // rather than a null.
        _fetchPreviousUserEmail
            .filter { _userEmailPreference.get() != null }
            .map { requireNotNull(_userEmailPreference.get()) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _previousUserEmail.onNext(it) }

        // - Validate email and reason before enabling writeMessageButton and submitting the forms
        val emailReason = _email.compose(Transformers.combineLatestPair(_reason))

        // Fires only once both an email and a reason have arrived, then again on every change to
        // either. For example, a valid email with "NO_REASON" yields false.
        emailReason
            .map { isValid(it.first, it.second) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _enableWriteMessageButton.onNext(it) }

        // - Reason of each successful email update
        val reason = PublishSubject.create<String>()

        // - Submit forms with updated email and checked reason
        val updatedEmailCheckedReason = emailReason
            .compose(Transformers.takeWhen(_writeMessageClicked))
            .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
            .doOnNext {
                // Identity and preference are written before the server call, so they keep the new
                // email even if the update later fails.
                val email = it.first

                // - Update zendesk identity with email
                setZendeskIdentity(email)

                // - Save sent email for logged in user.
                _userEmailPreference.set(email)
            }
            .switchMap { updateUserEmail(it) }

        // Forwarding through a separate subject lets the three reason branches below share one
        // submission instead of each starting its own server call.
        updatedEmailCheckedReason
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { reason.onNext(it) }

        // Any reason other than account deletion becomes the Zendesk ticket fields for the message
        // form.
        reason
            .filter { it != "reason_delete_account" }
            .map { buildCustomFields(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _customFields.onNext(it) }

        // The delete-account reason opens a confirmation dialog instead of the message form.
        reason
            .filter { it == "reason_delete_account" }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showDeleteAccountConfirmationDialog.onNext(Irrelevant) }

        // - Logout the user if delete account success
        reason
            .compose(Transformers.takeWhen(_oKClicked))
            .filter { it == "reason_delete_account" }
            .switchMap { deleteUserAccount() }
            .doOnNext { logout() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _nextNavigationState.onNext(it) }

        // - Network error only when network unavailable
        _updateUserEmailError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _updateUserEmailNetworkError.onNext(Irrelevant) }

        _deleteUserAccountError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _deleteUserAccountNetworkError.onNext(Irrelevant) }
    }

    /**
     * Tears down the contact-us DI component together with this view model, so a fresh one is
     * built next time.
     */
    override fun onCleared() {
        super.onCleared()
        ContactUsComponentManager.destroyContactUsComponent()
    }

    class Factory(
        private val _environment: ContactUsEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {

        /**
         * Ignores modelClass and always builds this view model, so the unchecked cast holds only
         * when the requested class is ContactUsViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ContactUsViewModel(_environment, _scopeProvider) as T
        }
    }

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun fetchPreviousUserEmail() {
        _fetchPreviousUserEmail.onNext(Irrelevant)
    }

    override fun email(email: String) {
        _email.onNext(email)
    }

    override fun onReasonSelect(reason: String) {
        _reason.onNext(reason)
    }

    override fun onWriteMessageClick() {
        _writeMessageClicked.onNext(Irrelevant)
    }

    /**
     * Cancelling the dialog sends nothing, so the last submitted reason stays in place for a later
     * OK click.
     */
    override fun onCancelClick() = Unit

    override fun onOKClick() {
        _oKClicked.onNext(Irrelevant)
    }

    override fun back(): Observable<Irrelevant> = _back

    override fun previousUserEmail(): Observable<String> = _previousUserEmail

    override fun enableWriteMessageButton(): Observable<Boolean> = _enableWriteMessageButton

    override fun customFields(): Observable<List<CustomField>> = _customFields

    override fun showDeleteAccountConfirmationDialog(): Observable<Irrelevant> =
        _showDeleteAccountConfirmationDialog

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

    override fun updateUserEmailApiError(): Observable<ErrorEnvelope> = _updateUserEmailApiError

    override fun updateUserEmailNetworkError(): Observable<Irrelevant> = _updateUserEmailNetworkError

    override fun deleteUserAccountApiError(): Observable<ErrorEnvelope> = _deleteUserAccountApiError

    override fun deleteUserAccountNetworkError(): Observable<Irrelevant> =
        _deleteUserAccountNetworkError

    private fun isValid(email: String, reason: String) =
        EmailPredicate.isValid(email) && isValidReason(reason)

    /**
     * "NO_REASON" is the placeholder selection and never counts as a chosen reason.
     */
    private fun isValidReason(reason: String) = reason != "NO_REASON"

    /**
     * Anonymous identity keyed by email, so the Zendesk ticket is attributed to the address the
     * user typed.
     */
    private fun setZendeskIdentity(email: String) {
        val identity: Identity = AnonymousIdentity.Builder()
            .withEmailIdentifier(email)
            .build()
        Zendesk.INSTANCE.setIdentity(identity)
    }

    /**
     * Fixed Zendesk field ids: source, platform, app version, and the selected reason last.
     */
    private fun buildCustomFields(reasonSelected: String) =
        listOf(
            CustomField(114099565654L, "source_android"),
            CustomField(114099563674L, "android"),
            CustomField(114099550053L, _build.versionName()),
            CustomField(114099565954L, reasonSelected)
        )

    /**
     * On success the response is replaced by the reason so downstream code can branch on it.
     * Failures are routed to the update-email error subjects instead of reaching the init chain.
     */
    private fun updateUserEmail(emailReason: Pair<String, String>): Observable<String> {
        val email = emailReason.first
        val reason = emailReason.second
        val byName = NextHttpTransition.getByName(_navigationState, "update_email")
        return _apiContactUs.updateUserEmail(byName, email)
            .compose(Transformers.pipeApiErrorsTo(_updateUserEmailApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserEmailError))
            .map { reason }
    }

    /**
     * Resolves the "delete_account" transition from the current navigation state. Its errors are
     * split between the API and generic delete error subjects.
     */
    private fun deleteUserAccount(): Observable<NavigationState> {
        val byName = NextHttpTransition.getByName(_navigationState, "delete_account")
        return _apiContactUs.deleteUserAccount(byName)
            .compose(Transformers.pipeApiErrorsTo(_deleteUserAccountApiError))
            .compose(Transformers.pipeErrorsTo(_deleteUserAccountError))
    }

    /**
     * Clearing the stored email keeps the next user who signs in on this device from getting the
     * previous user's address as a prefill.
     */
    private fun logout() {
        _currentUser.logout()

        // - Delete previous user email when user logout
        _userEmailPreference.delete()
    }
}
