/*
 * Runs the settings screen as a set of RxJava pipelines. Each input method pushes into a private
 * PublishSubject, a subscription built in init transforms that event, and the result goes into
 * another subject that an output method hands to the view. Most click pipelines drop repeats,
 * record an analytics event and look up a named transition in the navigation state read from the
 * launching intent, so that state must be set before any click or could-display call. Settings
 * fetched through ApiSettingsType are written to the shared current-user-settings store before the
 * view sees them. All subscriptions are bound to the cleared scope, and clearing also drops the
 * settings DI component.
 */
package app.pickable.android.settings.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.predicates.SubscriptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.settings.SettingsEnvironment
import app.pickable.android.settings.di.SettingsComponentManager
import app.pickable.android.settings.network.ApiSettingsType
import app.pickable.android.settings.viewmodels.errors.SettingsViewModelErrors
import app.pickable.android.settings.viewmodels.inputs.SettingsViewModelInputs
import app.pickable.android.settings.viewmodels.outputs.SettingsViewModelOutputs

import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class SettingsViewModel(environment: SettingsEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
  ActivityViewModel(),
  SettingsViewModelInputs, SettingsViewModelOutputs, SettingsViewModelErrors {

  /**
   * Input subjects. A PublishSubject delivers only to subscribers attached at the moment of
   * emission; every pipeline subscribes in init, so events sent through the input methods after
   * construction are all handled.
   */
  private val _backClicked = PublishSubject.create<Irrelevant>()
  private val _fetchUserMe = PublishSubject.create<Irrelevant>()
  private val _fetchUserSettings = PublishSubject.create<Irrelevant>()

  /**
   * Output subjects, also PublishSubjects, so nothing is replayed: a view that subscribes after an
   * emission misses it and must observe an output before triggering the matching input.
   */
  private val _displayGenderInterestedInInfo = PublishSubject.create<UserMe>()
  private val _fAQClicked = PublishSubject.create<Irrelevant>()
  private val _termsOfServiceClicked = PublishSubject.create<Irrelevant>()
  private val _privacyPolicyClicked = PublishSubject.create<Irrelevant>()
  private val _contactUsClicked = PublishSubject.create<Irrelevant>()
  private val _rateTheAppClicked = PublishSubject.create<Irrelevant>()
  private val _launchGooglePlay = PublishSubject.create<Irrelevant>()
  private val _nextNavigationState = PublishSubject.create<NavigationState>()
  private val _displayWomenPreferences = PublishSubject.create<UserSettings>()
  private val _autoFlowCheckChanged = PublishSubject.create<Boolean>()
  private val _inviteYourCrushClicked = PublishSubject.create<Irrelevant>()
  private val _couldDisplayInviteYourCrush = PublishSubject.create<Irrelevant>()
  private val _showInviteYourCrush = PublishSubject.create<Boolean>()
  private val _couldDisplaySubscription = PublishSubject.create<Irrelevant>()
  private val _displaySubscription = PublishSubject.create<Boolean>()
  private val _subscriptionClicked = PublishSubject.create<Irrelevant>()
  private val _launchFAQ = PublishSubject.create<Irrelevant>()
  private val _launchTerms = PublishSubject.create<Irrelevant>()
  private val _launchPrivacyPolicy = PublishSubject.create<Irrelevant>()
  private val _couldDisplayAgePreference = PublishSubject.create<Irrelevant>()
  private val _displayAgePreference = PublishSubject.create<Boolean>()
  private val _couldDisplayHeightPreference = PublishSubject.create<Irrelevant>()
  private val _displayHeightPreference = PublishSubject.create<Boolean>()
  private val _agePreferenceClicked = PublishSubject.create<Irrelevant>()
  private val _agePreferenceLockedClicked = PublishSubject.create<Irrelevant>()
  private val _heightPreferenceClicked = PublishSubject.create<Irrelevant>()
  private val _heightPreferenceLockedClicked = PublishSubject.create<Irrelevant>()
  private val _displayPreferenceLockedDialog = PublishSubject.create<Irrelevant>()
  private val _displayAgePreferenceDialog = PublishSubject.create<NavigationState>()
  private val _displayHeightPreferenceDialog = PublishSubject.create<NavigationState>()
  private val _preferenceDialogDismissed = PublishSubject.create<Irrelevant>()
  private val _couldDisplayRedeemVoucher = PublishSubject.create<Irrelevant>()
  private val _redeemVoucherClicked = PublishSubject.create<Irrelevant>()
  private val _displayRedeemVoucher = PublishSubject.create<Boolean>()

  /**
   * Assigned only by the intent subscription in init. Every pipeline that names a transition reads
   * it, so a click or could-display call made before it is set throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _navigationState: NavigationState

  /**
   * Dependencies are taken from the environment once at construction; later changes to the
   * environment object are not seen.
   */
  private val _currentUser: CurrentUserType = environment.currentUser
  private val _currentUserSettings: CurrentUserSettingsType = environment.currentUserSettings
  private val _apiSettings: ApiSettingsType = environment.apiSettings
  private val _scheduler: Scheduler = environment.scheduler
  private val _analytics: Analytics = environment.analytics
  private val _remoteConfig: RemoteConfigType = environment.remoteConfig
  private val _moshi: Moshi = environment.moshi

  /**
   * The same instance is exposed through three interface views so callers can reach inputs,
   * outputs and errors separately.
   */
  val inputs: SettingsViewModelInputs = this
  val outputs: SettingsViewModelOutputs = this
  val errors: SettingsViewModelErrors = this

  /**
   * Back clicks and invite-your-crush clicks go straight to their outputs with no throttling,
   * mapping or analytics.
   */
  private val _back: Observable<Irrelevant> = _backClicked
  private val _displayInviteYourCrushDialog: Observable<Irrelevant> = _inviteYourCrushClicked

  init {
    // Subscriptions live as long as this view model, not the screen that created it.
    val scopeProvider = clearedScope
    // Tracked once per view model instance, so a configuration change that keeps the view model
    // does not record the screen again.
    _analytics.track(Events.SETTINGS_SCREEN_SETTINGS)

    // Captures the navigation state carried by the intent; the transition lookups in the pipelines
    // below depend on this value.
    IntentNavigationStateExtra.get(intent())
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _navigationState = it }

    // The remote config flag is read on every call rather than cached, so a config change between
    // two calls is reflected in the second emission.
    _couldDisplayInviteYourCrush
      .map { _remoteConfig.getBoolean("mail_excuse_popup_enable") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _showInviteYourCrush.onNext(it) }

    // Pairs the current user with each fetchUserMe trigger through Transformers.takeWhen and
    // forwards the user unchanged to the view.
    _currentUser.toObservable()
      .compose(Transformers.takeWhen(_fetchUserMe))
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayGenderInterestedInInfo.onNext(it) }

    // Only users whose gender is WOMAN continue; for any other gender a fetchUserSettings call
    // emits nothing. switchMap drops an in-flight fetch when a newer trigger arrives, so only the
    // latest response is shown.
    _currentUser.toObservable()
      .compose(Transformers.takeWhen(_fetchUserSettings))
      .filter { user -> user.gender == Gender.WOMAN }
      .switchMap { fetchRemoteUserSettings() }
      .doOnNext {
        // The store is refreshed before the settings reach the view, so anything reading the
        // current settings while handling the output already sees the fetched values.
        _currentUserSettings.refresh(it)
        trackMissingTransitionsAutoFlow(it)
      }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayWomenPreferences.onNext(it) }

    // For example, checking the box tracks "true", calls the "enable_autoflow" transition, then
    // refetches settings and stores them. The result updates only the store, not
    // displayWomenPreferences. switchMap abandons an unfinished toggle if the box flips again.
    _autoFlowCheckChanged
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_ALWAYS_SAME_PICTURE_CHECKED, "value", it.toString()) }
      .switchMap { toggleAutoFlow(it) }
      .switchMap { fetchRemoteUserSettings() }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _currentUserSettings.refresh(it) }

    // throttleFirst on the injected scheduler lets the first click through and drops the rest for
    // one second: clicks at 0, 400 and 1200 ms give launches at 0 and 1200 ms. The other throttled
    // click pipelines follow the same rule.
    _fAQClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_FAQ_CLICKED) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _launchFAQ.onNext(Irrelevant) }

    _termsOfServiceClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_TERMS_CLICKED) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _launchTerms.onNext(Irrelevant) }

    _privacyPolicyClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_PRIVACY_CLICKED) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _launchPrivacyPolicy.onNext(Irrelevant) }

    // The "contact_us" transition is looked up at click time, so it reflects the navigation state
    // held when the click passes the throttle.
    _contactUsClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_CONTACT_US_CLICKED) }
      .map { NextNavigationState.getByName(_navigationState, "contact_us") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _nextNavigationState.onNext(it) }

    _rateTheAppClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_RATE_THE_APP_CLICKED) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _launchGooglePlay.onNext(Irrelevant) }

    // The predicate is re-evaluated on every couldDisplaySubscription call with the current user,
    // remote config and Moshi, and its boolean result is always emitted.
    _couldDisplaySubscription
      .map { SubscriptionPredicate
        .isSettingButtonAvailableForThisUser(_currentUser, _remoteConfig, _moshi) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displaySubscription.onNext(it) }

    // No analytics event is tracked here, unlike most other click pipelines.
    _subscriptionClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .map { NextNavigationState.getByName(_navigationState, "paywall") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _nextNavigationState.onNext(it) }

    // Emits nothing if neither age transition is present; otherwise it emits whether the locked
    // one is. With only "edit_age_preference" the output is false, with
    // "edit_age_preference_locked" it is true. The height pipeline below applies the same rule to
    // its own transitions.
    _couldDisplayAgePreference
      .filter { NextNavigationState.isPresent(_navigationState, "edit_age_preference")
        || NextNavigationState.isPresent(_navigationState, "edit_age_preference_locked") }
      .map { NextNavigationState.isPresent(_navigationState, "edit_age_preference_locked") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayAgePreference.onNext(it) }

    _couldDisplayHeightPreference
      .filter { NextNavigationState.isPresent(_navigationState, "edit_height_preference")
        || NextNavigationState.isPresent(_navigationState, "edit_height_preference_locked") }
      .map { NextNavigationState.isPresent(_navigationState, "edit_height_preference_locked") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayHeightPreference.onNext(it) }

    // Locked age and locked height clicks track the same event and feed the same dialog output, so
    // the view cannot tell which one was tapped.
    _agePreferenceLockedClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_SCREEN_UNLOCK_IT) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayPreferenceLockedDialog.onNext(Irrelevant) }

    _heightPreferenceLockedClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_SCREEN_UNLOCK_IT) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayPreferenceLockedDialog.onNext(Irrelevant) }

    // The transition itself is emitted, so the dialog receives the "edit_age_preference"
    // navigation state it works from; the height pipeline below does the same with
    // "edit_height_preference".
    _agePreferenceClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_AGE_PREFERENCE_CLICKED) }
      .map { NextNavigationState.getByName(_navigationState, "edit_age_preference") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayAgePreferenceDialog.onNext(it) }

    _heightPreferenceClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .doOnNext { _analytics.track(Events.SETTINGS_TRACK_HEIGHT_PREFERENCE_CLICKED) }
      .map { NextNavigationState.getByName(_navigationState, "edit_height_preference") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayHeightPreferenceDialog.onNext(it) }

    // On dialog dismissal the stored settings, as paired by takeWhen, are pushed to the same
    // output as a fresh fetch, with no network call and no gender filter.
    _currentUserSettings.toObservable()
      .compose(Transformers.takeWhen(_preferenceDialogDismissed))
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayWomenPreferences.onNext(it) }

    // Unlike the age and height checks, this always emits: true when "redeem_voucher" is present,
    // false otherwise.
    _couldDisplayRedeemVoucher
      .map { NextNavigationState.isPresent(_navigationState, "redeem_voucher") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _displayRedeemVoucher.onNext(it) }

    _redeemVoucherClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .map { NextNavigationState.getByName(_navigationState, "redeem_voucher") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { _nextNavigationState.onNext(it) }
  }

  /**
   * Runs the base class cleanup first, then asks SettingsComponentManager to destroy the settings
   * component tied to this screen.
   */
  override fun onCleared() {
    super.onCleared()
    SettingsComponentManager.destroySettingsComponent()
  }

  /**
   * Each input method only emits into its subject; all logic lives in the pipelines built in init.
   */
  override fun onBackClick() {
    _backClicked.onNext(Irrelevant)
  }

  override fun couldDisplayInviteYourCrush() {
    _couldDisplayInviteYourCrush.onNext(Irrelevant)
  }

  override fun fetchUserMe() {
    _fetchUserMe.onNext(Irrelevant)
  }

  override fun fetchUserSettings() {
    _fetchUserSettings.onNext(Irrelevant)
  }

  override fun onAutoFlowCheckChanged(isChecked: Boolean) {
    _autoFlowCheckChanged.onNext(isChecked)
  }

  override fun onInviteYourCrushClick() {
    _inviteYourCrushClicked.onNext(Irrelevant)
  }

  override fun onFAQClick() {
    _fAQClicked.onNext(Irrelevant)
  }

  override fun onTermsOfServiceClick() {
    _termsOfServiceClicked.onNext(Irrelevant)
  }

  override fun onPrivacyPolicyClick() {
    _privacyPolicyClicked.onNext(Irrelevant)
  }

  override fun onContactUsClick() {
    _contactUsClicked.onNext(Irrelevant)
  }

  override fun onRateTheAppClick() {
    _rateTheAppClicked.onNext(Irrelevant)
  }

  override fun couldDisplaySubscription() {
    _couldDisplaySubscription.onNext(Irrelevant)
  }

  override fun onSubscriptionClick() {
    _subscriptionClicked.onNext(Irrelevant)
  }

  override fun couldDisplayAgePreference() {
    _couldDisplayAgePreference.onNext(Irrelevant)
  }

  override fun couldDisplayHeightPreference() {
    _couldDisplayHeightPreference.onNext(Irrelevant)
  }

  override fun onAgePreferenceClick() {
    _agePreferenceClicked.onNext(Irrelevant)
  }

  override fun onAgePreferenceLockedClick() {
    _agePreferenceLockedClicked.onNext(Irrelevant)
  }

  override fun onHeightPreferenceClick() {
    _heightPreferenceClicked.onNext(Irrelevant)
  }

  override fun onHeightPreferenceLockedClick() {
    _heightPreferenceLockedClicked.onNext(Irrelevant)
  }

  override fun onPreferenceDialogDismiss() {
    _preferenceDialogDismissed.onNext(Irrelevant)
  }

  override fun couldDisplayRedeemVoucher() {
    _couldDisplayRedeemVoucher.onNext(Irrelevant)
  }

  override fun onRedeemVoucherClick() {
    _redeemVoucherClicked.onNext(Irrelevant)
  }

  /**
   * Each output returns its subject typed as Observable, so the view can subscribe but cannot
   * emit.
   */
  override fun back(): Observable<Irrelevant> {
    return _back
  }

  override fun displayGenderInterestedInInfo(): Observable<UserMe> {
    return _displayGenderInterestedInInfo
  }

  override fun showInviteYourCrush(): Observable<Boolean> {
    return _showInviteYourCrush
  }

  override fun displayWomenPreferences(): Observable<UserSettings> {
    return _displayWomenPreferences
  }

  override fun launchGooglePlay(): Observable<Irrelevant> {
    return _launchGooglePlay
  }

  override fun nextNavigationState(): Observable<NavigationState> {
    return _nextNavigationState
  }

  override fun displayInviteYourCrushDialog(): Observable<Irrelevant> {
    return _displayInviteYourCrushDialog
  }

  override fun displaySubscription(): Observable<Boolean> {
    return _displaySubscription
  }

  override fun launchFAQ(): Observable<Irrelevant> {
    return _launchFAQ
  }

  override fun launchTerms(): Observable<Irrelevant> {
    return _launchTerms
  }

  override fun launchPrivacyPolicy(): Observable<Irrelevant> {
    return _launchPrivacyPolicy
  }

  override fun displayAgePreference(): Observable<Boolean> {
    return _displayAgePreference
  }

  override fun displayHeightPreference(): Observable<Boolean> {
    return _displayHeightPreference
  }

  override fun displayPreferenceLockedDialog(): Observable<Irrelevant> {
    return _displayPreferenceLockedDialog
  }

  override fun displayAgePreferenceDialog(): Observable<NavigationState> {
    return _displayAgePreferenceDialog
  }

  override fun displayHeightPreferenceDialog(): Observable<NavigationState> {
    return _displayHeightPreferenceDialog
  }

  override fun displayRedeemVoucher(): Observable<Boolean> {
    return _displayRedeemVoucher
  }

  /**
   * Uses the "preferences" transition from the stored navigation state. An error passed to the
   * outer switchMap would end that subscription for the rest of the view model's life; the result
   * is composed with neverApiError and neverError before it is returned.
   */
  private fun fetchRemoteUserSettings(): Observable<UserSettings> {
    val transition = NextHttpTransition.getByName(_navigationState, "preferences")

    return _apiSettings.fetchUserSettings(transition)
      .compose(Transformers.neverApiError())
      .compose(Transformers.neverError())
  }

  private fun toggleAutoFlow(isEnable: Boolean): Observable<Empty> {
    // The requested state picks the transition: true calls "enable_autoflow" and false calls
    // "disable_autoflow".
    val transition = if (isEnable) {
      NextHttpTransition.getByName(_navigationState, "enable_autoflow")
    } else {
      NextHttpTransition.getByName(_navigationState, "disable_autoflow")
    }

    return _apiSettings.toggleAutoFlow(transition)
      .compose(Transformers.neverApiError())
      .compose(Transformers.neverError())
  }

  // Reports when a woman's settings carry a picture but neither auto flow transition is available
  private fun trackMissingTransitionsAutoFlow(userSettings: UserSettings) {
    // This only logs a report; the settings still go on to the store and the view.
    if (userSettings.picture != null &&
      NextHttpTransition.isNotPresent(_navigationState, "enable_autoflow") &&
      NextHttpTransition.isNotPresent(_navigationState, "disable_autoflow")) {
      LogReport.e(RuntimeException("Settings - Woman auto flow transitions missing"))
    }
  }

  /**
   * Ignores modelClass and always builds a SettingsViewModel with the unchecked cast, so it must
   * be used only where that type is requested. Otherwise the caller fails with ClassCastException.
   */
  class Factory(private val _environment: SettingsEnvironment,
                private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return SettingsViewModel(_environment, _scopeProvider) as T
    }
  }
}
