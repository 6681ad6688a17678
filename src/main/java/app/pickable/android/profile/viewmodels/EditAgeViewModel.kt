/*
 * Backs an age-editing screen: UI calls on the input methods push values into subjects, the init
 * block wires those subjects into streams, and the output and error methods expose the resulting
 * subjects for the screen to observe. Saving takes the typed age when save is clicked, sends it to
 * the profile API with a transition looked up in the navigation state read from the screen
 * arguments, refreshes the current user and signals success. API errors, other failures and
 * network failures each go to their own output, and all subscriptions are disposed together when
 * the view model is cleared.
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
import app.pickable.android.profile.viewmodels.errors.EditAgeViewModelErrors
import app.pickable.android.profile.viewmodels.inputs.EditAgeViewModelInputs
import app.pickable.android.profile.viewmodels.outputs.EditAgeViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Pair

class EditAgeViewModel(
  environment: UserProfileEnvironment,
  scopeProvider: AndroidLifecycleScopeProvider,
) : FragmentViewModel(), EditAgeViewModelInputs, EditAgeViewModelOutputs, EditAgeViewModelErrors {
  /**
   * Set only by the arguments subscription in init; updateUserAge reads it, so a save before that
   * emission throws UninitializedPropertyAccessException.
   */
  private lateinit var _navigationState: NavigationState

  private val _fetchPreviousAge = PublishSubject.create<Irrelevant>()
  private val _age = PublishSubject.create<String>()
  private val _saveAgeClicked = PublishSubject.create<Irrelevant>()
  private val _skipClicked = PublishSubject.create<Irrelevant>()
  private val _skip = PublishSubject.create<Irrelevant>()

  private val _enableAgeSaveButton = PublishSubject.create<Boolean>()
  private val _updateUserAgeApiError = PublishSubject.create<ErrorEnvelope>()
  private val _updateUserAgeError = PublishSubject.create<Throwable>()
  private val _updateUserAgeNetworkError = PublishSubject.create<Irrelevant>()
  private val _userAgeEditedSuccessfully = PublishSubject.create<Irrelevant>()
  private val _previousAge = PublishSubject.create<String>()

  private val _currentUser = environment.currentUser
  private val _apiUserProfile = environment.apiUserProfile
  private val _analytics = environment.analytics
  private val _scheduler = environment.scheduler

  /**
   * One instance is exposed under three interfaces, so callers can keep input, output and error
   * access apart.
   */
  val inputs: EditAgeViewModelInputs = this
  val outputs: EditAgeViewModelOutputs = this
  val errors: EditAgeViewModelErrors = this

  class Factory(
    private val _environment: UserProfileEnvironment,
    private val _scopeProvider: AndroidLifecycleScopeProvider,
  ) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds an EditAgeViewModel, so the unchecked cast only holds
     * when this view model is the one requested.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
      EditAgeViewModel(_environment, _scopeProvider) as T
  }

  init {
    // Subscriptions live as long as this view model, not the screen that created it.
    val scopeProvider = clearedScope
    BundleNavigationStateExtra
      .get(arguments())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        _navigationState = it
      }

    // Only the first skip click in each one-second window is tracked and forwarded. For example,
    // clicks at 0 ms and 400 ms give one skip, and a click at 1200 ms gives another.
    _skipClicked
      .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.USER_TRACK_SKIP_AGE) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _skip.onNext(Irrelevant) }

    // Users without an age are dropped, so nothing is emitted for them when a previous age is
    // requested.
    _currentUser
      .toObservable()
      .filter { it.age != null }
      .compose(Transformers.takeWhen(_fetchPreviousAge))
      .map { it.age.toString() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _previousAge.onNext(it) }

    // Empty input disables the button (toInt would throw on it when saved). For example, "17"
    // gives false and "18" gives true.
    _age
      .map { it.isNotEmpty() && isAgeValid(it) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _enableAgeSaveButton.onNext(it) }

    // Throttling comes after the click is paired with the age, so rapid double taps send one
    // request. switchMap drops the result of an earlier request still in flight when a new save
    // begins.
    _age
      .compose(Transformers.takeWhen(_saveAgeClicked))
      .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.USER_TRACK_SAVE_AGE) }
      .switchMap { updateUserAge(age = it) }
      .doOnNext { _currentUser.refresh(it.first) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _userAgeEditedSuccessfully.onNext(Irrelevant) }

    // Only failures that ExceptionPredicate classes as network exceptions reach the network error
    // output.
    _updateUserAgeError
      .filter { ExceptionPredicate.isNetworkException(it) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _updateUserAgeNetworkError.onNext(Irrelevant) }
  }

  override fun onCleared() {
    super.onCleared()
    // Tears down the profile component when this view model is cleared, so the component does not
    // outlive it.
    UserProfileComponentManager.destroyUserProfileComponent()
  }

  override fun fetchPreviousAge() {
    _fetchPreviousAge.onNext(Irrelevant)
  }

  override fun age(age: String) {
    _age.onNext(age)
  }

  override fun onSaveAgeClick() {
    _saveAgeClicked.onNext(Irrelevant)
  }

  override fun onSkipClick() {
    _skipClicked.onNext(Irrelevant)
  }

  override fun previousAge(): Observable<String> = _previousAge

  override fun enableAgeSaveButton(): Observable<Boolean> = _enableAgeSaveButton

  override fun userAgeEditedSuccessfully(): Observable<Irrelevant> = _userAgeEditedSuccessfully

  override fun skip(): Observable<Irrelevant> = _skip

  override fun updateUserAgeApiError(): Observable<ErrorEnvelope> = _updateUserAgeApiError

  override fun updateUserAgeNetworkError(): Observable<Irrelevant> = _updateUserAgeNetworkError

  /**
   * Called only after the emptiness check, because of the short-circuiting && in the enable-button
   * stream.
   */
  private fun isAgeValid(age: String): Boolean = age.toInt() >= 18

  private fun updateUserAge(age: String): Observable<Pair<UserMe, NavigationState>> {
    // The transition is looked up by the name "update_age" in the stored navigation state and
    // passed to the API call with the parsed age.
    val transition = NextHttpTransition.getByName(_navigationState, "update_age")

    return _apiUserProfile.updateUserAge(
      transition,
      age = age.toInt(),
    )
      .compose(
        Transformers.pipeApiErrorsTo(_updateUserAgeApiError),
      )
      .compose(Transformers.pipeErrorsTo(_updateUserAgeError))
  }
}
