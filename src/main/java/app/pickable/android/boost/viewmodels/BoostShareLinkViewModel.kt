/*
 * Drives the boost share-link screen as a reactive view model: view calls push into
 * PublishSubjects, and init wires them into the streams the view reads through outputs and errors.
 * Generating a link reads the NavigationState taken from the intent, fetches a link through
 * apiBoost and publishes it on link(). A later share click re-emits that link on shareLink().
 * Fetch failures go to an API-error subject and a general error subject, and network exceptions
 * from the latter surface on fetchSharableLinkNetworkError().
 */
package app.pickable.android.boost.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.boost.BoostEnvironment
import app.pickable.android.boost.di.BoostComponentManager
import app.pickable.android.boost.viewmodels.errors.BoostShareLinkViewModelErrors
import app.pickable.android.boost.viewmodels.inputs.BoostShareLinkViewModelInputs
import app.pickable.android.boost.viewmodels.outputs.BoostShareLinkViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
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

class BoostShareLinkViewModel(environment: BoostEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
    ActivityViewModel(),
    BoostShareLinkViewModelInputs,
    BoostShareLinkViewModelOutputs,
    BoostShareLinkViewModelErrors {

    /**
     * Returns a BoostShareLinkViewModel for whatever modelClass is requested; the cast to T is
     * unchecked because T is erased at runtime.
     */
    class Factory(
        private val _environment: BoostEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BoostShareLinkViewModel(_environment, _scopeProvider) as T
        }
    }

    /**
     * Set when the intent's navigation state is emitted; a generateLink() before that makes the
     * map below read it uninitialized, which throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _generateLink = PublishSubject.create<Irrelevant>()
    private val _fetchSharableLinkApiError = PublishSubject.create<ErrorEnvelope>()
    private val _fetchSharableLinkError = PublishSubject.create<Throwable>()
    private val _fetchSharableLinkNetworkError = PublishSubject.create<Irrelevant>()
    private val _link = PublishSubject.create<String>()
    private val _shareLinkClicked = PublishSubject.create<Irrelevant>()
    private val _shareLink = PublishSubject.create<String>()

    private val _apiBoost = environment.apiBoost
    private val _analytics = environment.analytics
    private val _scheduler = environment.scheduler

    val inputs: BoostShareLinkViewModelInputs = this
    val outputs: BoostShareLinkViewModelOutputs = this
    val errors: BoostShareLinkViewModelErrors = this

    /**
     * Back clicks pass straight through to back() with no filtering.
     */
    private val _back: Observable<Irrelevant> = _backClicked

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _analytics.track(Events.BOOST_SCREEN_SHARE_BOOST_LINK)

        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        // switchMap drops an in-flight fetch when generateLink() fires again, so only the newest
        // request can publish a link.
        _generateLink
            .map { _navigationState }
            .switchMap(::fetchSharableLink)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _link.onNext(it) }

        // Emits the latest link on each share click, ignoring repeated clicks within a second
        _link
            .compose(Transformers.takeWhen(_shareLinkClicked))
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.BOOST_TRACK_SHARE_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _shareLink.onNext(it) }

        // Only network exceptions are forwarded; other throwables that reach this subject produce
        // no output.
        _fetchSharableLinkError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _fetchSharableLinkNetworkError.onNext(Irrelevant) }
    }

    override fun onCleared() {
        super.onCleared()
        // The boost component is torn down together with this view model.
        BoostComponentManager.destroyBoostComponent()
    }

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun generateLink() {
        _generateLink.onNext(Irrelevant)
    }

    override fun onShareLinkClick() {
        _shareLinkClicked.onNext(Irrelevant)
    }

    override fun back(): Observable<Irrelevant> {
        return _back
    }

    override fun link(): Observable<String> {
        return _link
    }

    override fun shareLink(): Observable<String> {
        return _shareLink
    }

    override fun fetchSharableLinkApiError(): Observable<ErrorEnvelope> {
        return _fetchSharableLinkApiError
    }

    override fun fetchSharableLinkNetworkError(): Observable<Irrelevant> {
        return _fetchSharableLinkNetworkError
    }

    /**
     * Looks up the transition named boost_link in the navigation state, passes it to apiBoost, and
     * hands the API-error and general-error subjects to transformers for failure handling.
     */
    private fun fetchSharableLink(navigationState: NavigationState): Observable<String> {
        return NextHttpTransition
            .getByName(navigationState, "boost_link")
            .let(_apiBoost::fetchSharableLink)
            .compose(Transformers.pipeApiErrorsTo(_fetchSharableLinkApiError))
            .compose(Transformers.pipeErrorsTo(_fetchSharableLinkError))
    }
}
