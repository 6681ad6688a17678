/*
 * Drives the signup gender screen: the view pushes clicks into subjects and reads observables for
 * back navigation, the next button's enabled state and the next screen. Picking either gender
 * enables the next button and feeds one shared gender stream. A next click then takes the chosen
 * gender, saves it into the current signup data, tracks it and emits the navigation state for the
 * phone step. The navigation state read from the intent must arrive before that last step runs.
 */
package app.pickable.android.signup.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.inputs.SignupGenderViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupGenderViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class SignupGenderViewModel(environment: SignupEnvironment, scopeProvider: AndroidLifecycleScopeProvider) : ActivityViewModel(), SignupGenderViewModelInputs, SignupGenderViewModelOutputs {

    /**
     * Set from the intent extra in init and read only when the next step is resolved, so it must
     * be assigned before a gender is confirmed or the lateinit access throws.
     */
    private lateinit var _navigationState: NavigationState

    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _manClicked = PublishSubject.create<Gender>()
    private val _womanClicked = PublishSubject.create<Gender>()
    private val _nextClicked = PublishSubject.create<Irrelevant>()

    private val _enableNextButton = PublishSubject.create<Boolean>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    private val _analytics: Analytics
    private val _currentSignupData: CurrentSignupDataType
    private val _scheduler: Scheduler

    val inputs: SignupGenderViewModelInputs = this
    val outputs: SignupGenderViewModelOutputs = this

    private val _back: Observable<Irrelevant>

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _analytics = environment.analytics
        _currentSignupData = environment.currentSignupData
        _scheduler = environment.scheduler

        // -- Analytics
        _analytics.track(Events.SIGNUP_SCREEN_GENDER)

        IntentNavigationStateExtra.get(intent()).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe { this._navigationState = it }

        // Back clicks pass straight through with no extra handling.
        _back = _backClicked

        // Joins both gender buttons into one stream for the next-click pipeline below.
        val gendersClicked = PublishSubject.create<Gender>()

        // Any gender pick enables the next button before forwarding the gender; nothing here
        // disables it again.
        _manClicked
                .doOnNext { _enableNextButton.onNext(true) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(gendersClicked::onNext)

        _womanClicked
                .doOnNext { _enableNextButton.onNext(true) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(gendersClicked::onNext)

        // A gender only moves on when next is clicked, combined through Transformers.takeWhen;
        // throttleFirst on the environment scheduler then drops repeats within one second, so next
        // taps at 0 ms and 400 ms give one navigation state and a tap at 1200 ms gives another.
        gendersClicked
                .compose(Transformers.takeWhen(_nextClicked))
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .doOnNext { it ->
                    updateSignupData(it)
                    // Saving and tracking run before the navigation state is emitted, so the next
                    // screen sees the updated signup data.
                    _analytics.track(Events.SIGNUP_TRACK_GENDER_PICKED, it.tag)
                }
                .map { getNextNavigationState() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _nextNavigationState.onNext(it) }
    }

    /**
     * Tears down the signup component after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        // -- Destroy signup component
        SignupComponentManager.destroySignupComponent()
    }

    //region Inputs & Outputs
    override fun back(): Observable<Irrelevant> = _back

    override fun enableNextButton(): Observable<Boolean> = _enableNextButton

    override fun onClickBack() = _backClicked.onNext(Irrelevant)

    override fun onClickMan() = _manClicked.onNext(Gender.MAN)

    override fun onClickWoman() = _womanClicked.onNext(Gender.WOMAN)

    override fun onNextClick() = _nextClicked.onNext(Irrelevant)

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState
    //endregion

    //region Private
    private fun updateSignupData(gender: Gender) {
        // -- Get current signup data & update it
        val data = _currentSignupData.signupData.copy(gender)

        // Stores the copy carrying the chosen gender as the current signup data.
        _currentSignupData.refresh(data)
    }

    /**
     * Resolves the step named phone relative to the navigation state received from the intent.
     */
    private fun getNextNavigationState(): NavigationState = NextNavigationState.getByName(_navigationState, "phone")
    //endregion

    class Factory(private val _environment: SignupEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {

        // Builds a new view model for whatever class is requested and casts it to T.
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = SignupGenderViewModel(_environment, _scopeProvider) as T

    }
}
