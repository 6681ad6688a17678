/*
 * Runs a three-step edit-profile flow through RxJava subjects. The view calls input methods, each
 * of which pushes a marker into a PublishSubject, and the init block wires each input to output
 * subjects that the view observes. The steps go age, height, then description. Each advance first
 * emits a progress percentage and then the next fragment's NavigationState. The description step
 * instead ends with editProfileComplete after a short delay.
 */
package app.pickable.android.profile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.profile.UserProfileEnvironment
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.inputs.EditUserViewModelInputs
import app.pickable.android.profile.viewmodels.outputs.EditUserViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Building an instance tracks USER_SCREEN_EDIT_PROFILE once and subscribes to the intent's
 * navigation state and to every input subject. inputs and outputs both return this same object.
 */
class EditUserViewModel(
	environment: UserProfileEnvironment,
	scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(),
	EditUserViewModelInputs, EditUserViewModelOutputs
{
	// Only the intent's NavigationState subscription in init sets this. Every step subscription
	// reads it, so a step event that arrives before that value is delivered throws, because the
	// lateinit property is still unset.
	private lateinit var _navigationState: NavigationState

	// - Input subjects
	private val _fetchFirstStep = PublishSubject.create<Irrelevant>()
	// This is also returned by back() through _back, so each onBackClick emission reaches back()
	// observers directly.
	private val _backClicked = PublishSubject.create<Irrelevant>()
	private val _fetchUser = PublishSubject.create<Irrelevant>()
	
	// - Output subjects
	private val _initUserViews = PublishSubject.create<UserMe>()
	// Carries the step percentages 33, 66 and 100, each emitted just before the matching fragment
	// switch or completion.
	private val _updateProgress = PublishSubject.create<Int>()
	
	// - Views state
	private val _initEditAgeFragment = PublishSubject.create<NavigationState>()
	private val _initEditHeightFragment = PublishSubject.create<NavigationState>()
	private val _initEditDescriptionFragment = PublishSubject.create<NavigationState>()
	
	// - Views state Action
	private val _userAgeNextState = PublishSubject.create<Irrelevant>()
	private val _userHeightNextState = PublishSubject.create<Irrelevant>()
	private val _userDescriptionNextState = PublishSubject.create<Irrelevant>()
	// Fed only by the description step, 150 ms after its progress value of 100.
	private val _editProfileComplete = PublishSubject.create<Irrelevant>()
	
	// - Local fields
	private val _currentUser = environment.currentUser
	private val _analytics = environment.analytics
	// The final delay runs on this scheduler, so editProfileComplete is delivered on it rather
	// than on the thread that called userDescriptionNextState.
	private val _scheduler = environment.scheduler
	
	// - Output
	private val _back = _backClicked
	
	// - Public funcs
	override fun back(): Observable<Irrelevant> = _back
	override fun initUserViews() = _initUserViews
	override fun initEditAgeFragment() = _initEditAgeFragment
	override fun initEditHeightFragment() = _initEditHeightFragment
	override fun initEditDescriptionFragment() = _initEditDescriptionFragment
	override fun updateProgress() = _updateProgress
	override fun editProfileComplete() = _editProfileComplete

	// - Inputs & Outputs
	val inputs: EditUserViewModelInputs = this
	val outputs: EditUserViewModelOutputs = this

	init
	{
		// Subscriptions live as long as this view model, not the screen that created it.
		val scopeProvider = clearedScope
		// - Event tracking
		_analytics.track(Events.USER_SCREEN_EDIT_PROFILE)
		
		// - NavigationState
		IntentNavigationStateExtra
			.get(intent())
			.`as`(AutoDispose.autoDisposable(scopeProvider))
			.subscribe { _navigationState = it }
		// - UserMe
		_currentUser.toObservable()
			.compose(Transformers.takeWhen(_fetchUser))
			.`as`(AutoDispose.autoDisposable(scopeProvider))
			.subscribe(_initUserViews::onNext)
		
		// - Edit profile steps
		_fetchFirstStep
			.`as`(AutoDispose.autoDisposable(scopeProvider))
			.subscribe { _initEditAgeFragment.onNext(_navigationState) }
		// doOnNext runs before the subscriber. So for one userAgeNextState call the view first
		// sees 33 on updateProgress and then the height fragment's NavigationState.
		_userAgeNextState
			.doOnNext { _updateProgress.onNext(33) }
			.`as`(AutoDispose.autoDisposable(scopeProvider))
			.subscribe { _initEditHeightFragment.onNext(_navigationState) }
		
		_userHeightNextState
			.doOnNext { _updateProgress.onNext(66) }
			.`as`(AutoDispose.autoDisposable(scopeProvider))
			.subscribe { _initEditDescriptionFragment.onNext(_navigationState) }
		
		// The delay comes after doOnNext, so 100 goes out at once and editProfileComplete follows
		// 150 ms later.
		_userDescriptionNextState
			.doOnNext { _updateProgress.onNext(100) }
			.delay(150L, TimeUnit.MILLISECONDS, _scheduler)
			.`as`(AutoDispose.autoDisposable(scopeProvider))
			.subscribe { _editProfileComplete.onNext(Irrelevant.INSTANCE) }
	}
	
	// Every input emits into a PublishSubject, and the outputs are PublishSubjects too, which do
	// not replay. An output event produced before the view subscribes to that output is lost.
	override fun fetchFirstStep() = _fetchFirstStep.onNext(Irrelevant.INSTANCE)
	override fun onBackClick() = _backClicked.onNext(Irrelevant.INSTANCE)
	override fun fetchUser() = _fetchUser.onNext(Irrelevant.INSTANCE)
	override fun userAgeNextState() = _userAgeNextState.onNext(Irrelevant.INSTANCE)
	override fun userHeightNextState() = _userHeightNextState.onNext(Irrelevant.INSTANCE)
	override fun userDescriptionNextState() = _userDescriptionNextState.onNext(Irrelevant.INSTANCE)
	
	override fun onCleared()
	{
		super.onCleared()
		// - Destroy user component
		UserProfileComponentManager.destroyUserProfileComponent()
	}
	
	// - View model factory
	class Factory(
		private val _environment: UserProfileEnvironment,
		private val _scopeProvider: AndroidLifecycleScopeProvider
	) : ViewModelProvider.Factory
	{
		override fun <T: ViewModel?> create(modelClass: Class<T>): T
		{
			// modelClass is never checked. Each request builds a new EditUserViewModel from the
			// stored environment and scope provider and casts it to T, so this fits only requests
			// for EditUserViewModel.
			return EditUserViewModel(_environment, _scopeProvider) as T
		}
	}
}
