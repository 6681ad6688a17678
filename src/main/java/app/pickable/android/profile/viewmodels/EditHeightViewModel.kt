/*
 * Drives a height-editing screen with RxJava subjects: the fragment pushes height values, save
 * clicks and skip clicks in, and observes skip, success and error streams out. A save click
 * releases the height, which is throttled, tracked in analytics and sent to the profile API. The
 * request uses a transition taken from the navigation state read from the fragment arguments. The
 * returned user refreshes the current user before success is emitted. Failures are fed into
 * separate subjects, network exceptions are forwarded as their own output, and clearing the view
 * model destroys the user profile component.
 */
package app.pickable.android.profile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.BundleNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.FragmentViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.profile.UserProfileEnvironment
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.network.ApiUserProfileType
import app.pickable.android.profile.viewmodels.errors.EditHeightViewModelErrors
import app.pickable.android.profile.viewmodels.inputs.EditHeightViewModelInputs
import app.pickable.android.profile.viewmodels.outputs.EditHeightViewModelOutputs

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.kotlin.autoDisposable

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Pair

/**
 * A ViewModel for updating the user's height
 */
class EditHeightViewModel(
    environment: UserProfileEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : FragmentViewModel(), EditHeightViewModelInputs, EditHeightViewModelOutputs, EditHeightViewModelErrors {

    /**
     * Assigned from the arguments bundle in init and read by updateUserHeight, so it must be set
     * before the first save reaches the API; reading it earlier throws because it is lateinit.
     */
    private lateinit var _navigationState: NavigationState

    // - Inputs
    private val _height = PublishSubject.create<Int>()
    private val _saveHeightClicked = PublishSubject.create<Irrelevant>()
    private val _skipClicked = PublishSubject.create<Irrelevant>()

    // - Outputs
    private val _skip = PublishSubject.create<Irrelevant>()

    // - Errors
    private val _updateUserHeightApiError = PublishSubject.create<ErrorEnvelope>()
    /**
     * Fed by the update call's error transformer; it has no public getter and is consumed only by
     * the network-error filter in init.
     */
    private val _updateUserHeightError = PublishSubject.create<Throwable>()
    private val _updateUserHeightNetworkError = PublishSubject.create<Irrelevant>()

    private val _userHeightEditedSuccessfully = PublishSubject.create<Irrelevant>()


    private val _apiUserProfile: ApiUserProfileType
    private val _currentUser:CurrentUserType
    private val _analytics:Analytics
    private val _scheduler: Scheduler

    /**
     * The same instance exposed through three narrowed interfaces, so callers can be handed only
     * inputs, outputs or errors.
     */
    val inputs: EditHeightViewModelInputs = this
    val outputs: EditHeightViewModelOutputs = this
    val errors: EditHeightViewModelErrors = this

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _apiUserProfile = environment.apiUserProfile
        _currentUser =  environment.currentUser
        _analytics = environment.analytics
        _scheduler = environment.scheduler

        BundleNavigationStateExtra.get(arguments()).autoDisposable(scopeProvider)
            .subscribe { _navigationState = it }

        // - Track Skip click
        _skipClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                // Skip taps pass through throttleFirst on _scheduler, so with taps at 0 ms, 600 ms
                // and 1200 ms the first and third are tracked and emitted while the second is
                // dropped.
                _analytics.track(Events.USER_TRACK_SKIP_HEIGHT)
            }
            .autoDisposable(scopeProvider).subscribe {
                _skip.onNext(Irrelevant)
            }

        // Update height workflow

        _height
            .compose(Transformers.takeWhen<Int, Irrelevant>(_saveHeightClicked))
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                // Only a height released by the takeWhen transformer on a save click, and not
                // dropped by the one-second throttle, is tracked and sent to the API.
                _analytics.track(Events.USER_TRACK_SAVE_HEIGHT)
            }
            .switchMap { height ->
                updateUserHeight(height)
            }
            .doOnNext { _currentUser.refresh(it.first) }
            .autoDisposable(scopeProvider)
            .subscribe {
                // Reached only after the API emitted a pair and _currentUser was refreshed with
                // its user; because of switchMap, a newer save disposes an older in-flight
                // request, so only the latest request can signal success.
                _userHeightEditedSuccessfully.onNext(Irrelevant)
            }

        // Keeps only errors that ExceptionPredicate classifies as network exceptions and turns
        // each into a network-error event; other errors reach no output here.
        _updateUserHeightError
            .filter { ExceptionPredicate.isNetworkException(it) }
            .autoDisposable(scopeProvider).subscribe {
                _updateUserHeightNetworkError.onNext(Irrelevant)
            }
    }


    override fun onCleared() {
        super.onCleared()
        // Destroys the user profile component once this view model is cleared.
        UserProfileComponentManager.destroyUserProfileComponent()
    }

    override fun onSkipClick() {
        _skipClicked.onNext(Irrelevant)
    }

    override fun height(height: Int) {
        _height.onNext(height)
    }


    override fun onSaveHeightClick() {
        _saveHeightClicked.onNext(Irrelevant)
    }

    override fun skip(): Observable<Irrelevant> = _skip

    override fun userHeightEditedSuccessfully(): Observable<Irrelevant> = _userHeightEditedSuccessfully

    override fun updateUserHeightApiError(): Observable<ErrorEnvelope> = _updateUserHeightApiError

    override fun updateUserHeightNetworkError(): Observable<Irrelevant> = _updateUserHeightNetworkError


    private fun updateUserHeight(height:Int) : Observable<Pair<UserMe, NavigationState>> {
        // Looks up the transition named update_height in the current navigation state, which is
        // why _navigationState must already be assigned.
        val transition: HttpTransition =  NextHttpTransition.getByName(_navigationState, "update_height")
        return _apiUserProfile
            .updateUserHeight(transition,height)
            .compose(Transformers.pipeApiErrorsTo(_updateUserHeightApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserHeightError))
    }

    /**
     * Builds the view model from the given environment and scope provider; create ignores
     * modelClass and casts unconditionally, so it must only be asked for EditHeightViewModel.
     */
    class Factory(private val _environment: UserProfileEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EditHeightViewModel(_environment,_scopeProvider) as T
        }
    }

}
