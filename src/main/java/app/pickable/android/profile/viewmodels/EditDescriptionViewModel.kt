/*
 * Drives a screen where the user edits their profile description. The UI calls the input methods,
 * which push events into PublishSubjects, and the chains built in init turn those events into
 * results: they read the current user, call the profile API on save, refresh the cached user,
 * track analytics, and emit on the output and error observables. The navigation state read from
 * the fragment arguments must be set before a save, because the update request looks up its
 * transition in it. Every chain is tied to clearedScope, and clearing the view model also destroys
 * the profile DI component.
 */
package app.pickable.android.profile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.BundleNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.FragmentViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.profile.UserProfileEnvironment
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.errors.EditDescriptionViewModelErrors
import app.pickable.android.profile.viewmodels.inputs.EditDescriptionViewModelInputs
import app.pickable.android.profile.viewmodels.outputs.EditDescriptionViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class EditDescriptionViewModel(
        environment: UserProfileEnvironment,
        scopeProvider: AndroidLifecycleScopeProvider) :
        FragmentViewModel(), EditDescriptionViewModelInputs,
        EditDescriptionViewModelOutputs, EditDescriptionViewModelErrors {

    /**
     * Stays uninitialised until the argument stream emits, and any save before that throws
     * UninitializedPropertyAccessException inside updateUserDescription.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * PublishSubjects keep no value, so an observer that subscribes to an output after it has
     * emitted misses that event.
     */
    private val _skipClicked = PublishSubject.create<Irrelevant>()
    private val _skip = PublishSubject.create<Irrelevant>()
    private val _fetchPreviousDescription = PublishSubject.create<Irrelevant>()
    private val _previousDescription = PublishSubject.create<String>()
    private val _description = PublishSubject.create<String>()
    private val _saveClicked = PublishSubject.create<Irrelevant>()
    private val _updateUserDescriptionApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserDescriptionError = PublishSubject.create<Throwable>()
    private val _updateUserDescriptionNetworkError = PublishSubject.create<Irrelevant>()
    private val _userDescriptionEditedSuccessfully = PublishSubject.create<Irrelevant>()

    // DEPS
    private val _apiUserProfile = environment.apiUserProfile
    private val _currentUser = environment.currentUser
    private val _scheduler = environment.scheduler
    private val _analytics = environment.analytics

    /**
     * These three properties point to this same object, so callers can use each role through its
     * own narrower interface.
     */
    val inputs: EditDescriptionViewModelInputs = this
    val outputs: EditDescriptionViewModelOutputs = this
    val errors: EditDescriptionViewModelErrors = this

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope

        BundleNavigationStateExtra.get(arguments())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _navigationState = it
                }

        _currentUser.toObservable()
                .filter { it.description != null }
                .compose(Transformers.takeWhen(_fetchPreviousDescription))
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _previousDescription.onNext(it.description!!)
                }


        // The last typed description is sent only when save is pressed. throttleFirst drops any
        // further save within 1000 ms of an accepted one, so a double tap sends one request.
        // switchMap drops the result of an earlier request once a newer one starts.
        _description
                .compose(Transformers.takeWhen(_saveClicked))
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .switchMap { updateUserDescription(it) }
                .doOnNext {
                    // The Pair carries the updated user and a navigation state; only the user is
                    // used.
                    val (meResponse, _) = it
                    _analytics.track(Events.USER_TRACK_SAVE_DESCRIPTION)

                    // The cached user is refreshed before the success signal, so anything reacting
                    // to success sees the new description.
                    _currentUser.refresh(meResponse)
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _userDescriptionEditedSuccessfully.onNext(Irrelevant)
                }

        // Only network exceptions are passed on here; other errors on this subject have no
        // subscriber in this class.
        _updateUserDescriptionError
                .filter { ExceptionPredicate.isNetworkException(it) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _updateUserDescriptionNetworkError.onNext(Irrelevant)
                }

        // Analytics is tracked in doOnNext so the skip event is recorded before observers of
        // skip() react.
        _skipClicked
                .doOnNext { _analytics.track(Events.USER_TRACK_SKIP_DESCRIPTION) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _skip.onNext(Irrelevant)
                }
    }

    override fun onCleared() {
        super.onCleared()
        // The profile DI component is torn down together with this view model.
        UserProfileComponentManager.destroyUserProfileComponent()
    }

    override fun onSkipClick() {
        _skipClicked.onNext(Irrelevant)
    }

    override fun description(description: String) {
        _description.onNext(description)
    }

    override fun onSaveClick() {
        _saveClicked.onNext(Irrelevant)
    }

    override fun fetchPreviousDescription() {
        _fetchPreviousDescription.onNext(Irrelevant)
    }

    override fun userDescriptionEditedSuccessfully(): Observable<Irrelevant> = _userDescriptionEditedSuccessfully
    override fun previousDescription(): Observable<String> = _previousDescription

    override fun skip(): Observable<Irrelevant> = _skip
    override fun updateUserDescriptionApiError(): Observable<ErrorEnvelope> = _updateUserDescriptionApiError
    override fun updateUserDescriptionNetworkError(): Observable<Irrelevant> = _updateUserDescriptionNetworkError

    private fun updateUserDescription(description: String): Observable<Pair<UserMe, NavigationState>> {
        // The request's transition is found by the name "update_description" in the stored
        // navigation state.
        val transition = NextHttpTransition.getByName(_navigationState, "update_description")

        // API error envelopes and other failures are handed to the two error subjects through the
        // Transformers helpers.
        return _apiUserProfile.updateUserDescription(transition, description)
                .compose(Transformers.pipeApiErrorsTo(_updateUserDescriptionApiError))
                .compose(Transformers.pipeErrorsTo(_updateUserDescriptionError))
    }

    class Factory(private val _environment: UserProfileEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // This returns an EditDescriptionViewModel whatever modelClass asks for, through an
            // unchecked cast.
            return EditDescriptionViewModel(_environment, _scopeProvider) as T
        }

    }
}
