/*
 * Drives the screen shown after a subscription succeeds. On creation it reads the NavigationState
 * from the intent, tracks the congratulations event, marks the current user as a subscriber and
 * sets a Crashlytics key. The one input, onContinueClick, pushes into a subject that is returned
 * as the close output, so each click emits one close event. Clearing the view model destroys the
 * subscription component.
 */
package app.pickable.android.subscription.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.subscription.SubscriptionEnvironment
import app.pickable.android.subscription.di.SubscriptionComponentManager
import app.pickable.android.subscription.viewmodels.errors.SubscriptionCongratsViewModelErrors
import app.pickable.android.subscription.viewmodels.inputs.SubscriptionCongratsViewModelInputs
import app.pickable.android.subscription.viewmodels.outputs.SubscriptionCongratsViewModelOutputs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SubscriptionCongratsViewModel(
  environment: SubscriptionEnvironment,
  scopeProvider: AndroidLifecycleScopeProvider
): ActivityViewModel(), SubscriptionCongratsViewModelInputs, SubscriptionCongratsViewModelOutputs,
  SubscriptionCongratsViewModelErrors {

  /**
   * Assigned only when the intent extra emits in init, so reading it before that emission throws.
   */
  private lateinit var _navigationState: NavigationState
  private val _continueClicked = PublishSubject.create<Irrelevant>()
  private val _currentUser: CurrentUserType = environment.currentUser
  private val _analytics: Analytics = environment.analytics
  /**
   * Same PublishSubject as the click input, so an observer sees only clicks made after it
   * subscribes to close().
   */
  private val _close: Observable<Irrelevant> = _continueClicked

  /**
   * All three views are this instance, split by interface type only.
   */
  val inputs: SubscriptionCongratsViewModelInputs = this
  val outputs: SubscriptionCongratsViewModelOutputs = this
  val errors: SubscriptionCongratsViewModelErrors = this

  init {
    // Disposed automatically through the lifecycle scope passed to the constructor.
    IntentNavigationStateExtra.get(intent())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _navigationState = it }

    _analytics.track(Events.PAYWALL_SCREEN_CONGRATZ_SUB)
    // Runs on construction, so opening this screen by itself flags the user as a subscriber.
    _currentUser.setIsSubscriber(true)
    FirebaseCrashlytics.getInstance().setCustomKey("is_subscriber", true)
  }

  override fun onCleared() {
    super.onCleared()
    SubscriptionComponentManager.destroySubscriptionComponent()
  }

  class Factory(
    private val _environment: SubscriptionEnvironment,
    private val _scopeProvider: AndroidLifecycleScopeProvider
  ) : ViewModelProvider.Factory {
    /**
     * Returns this view model whatever modelClass is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
      return SubscriptionCongratsViewModel(_environment, _scopeProvider) as T
    }
  }

  // INPUTS
  override fun onContinueClick() = _continueClicked.onNext(Irrelevant)

  // OUTPUTS
  override fun close(): Observable<Irrelevant> = _close
}
