/*
 * Runs a multi-step profile editor whose flow is decided entirely by EditUserViewModel. The
 * activity builds the view model lazily, hands it the launch intent, then subscribes to each of
 * its outputs on the UI thread under AutoDispose. Those outputs map to view actions: show the
 * user's picture, put the age, height or description step into one container, move the progress
 * bar, go back, or finish. Step fragments and the back frame report only to the view model's
 * inputs, so this screen never moves between steps on its own.
 */
package app.pickable.android.profile.views

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.loadSquaredPicture
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.profile.R
import app.pickable.android.profile.di.UserProfileComponent
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.EditUserViewModel
import com.uber.autodispose.AutoDispose
import kotlinx.android.synthetic.main.activity_edit_user.*
import kotlin.Pair

class EditUserActivity : BaseActivity() {

    /**
     * The three lazy values form a chain, component to factory to view model, all built on the
     * first `_viewModel` access in onCreate, after super.onCreate has run.
     */
    private val _component: UserProfileComponent by lazy {
        UserProfileComponentManager.userProfileComponent(coreComponent())
    }
    private val _viewModelFactory: EditUserViewModel.Factory by lazy {
        EditUserViewModel.Factory(_component.environment(), scopeProvider)
    }
    /**
     * ViewModelProviders keeps the instance scoped to this activity, so a recreated screen gets
     * the existing view model back and the factory is only used when none exists yet.
     */
    private val _viewModel: EditUserViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(EditUserViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user)

        // The launch intent reaches the view model before any output is subscribed or any input is
        // sent.
        _viewModel.intent(intent)

        // Each output is moved to the UI thread by observeForUI and disposed by AutoDispose when
        // scopeProvider's scope ends, so no view callback runs after that point.
        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { back() }

        _viewModel.outputs.initUserViews()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { initUserViews(it) }

        _viewModel.outputs.initEditAgeFragment()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { initEditAgeFragment(it) }

        _viewModel.outputs.initEditHeightFragment()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { initEditHeightFragment(it) }

        _viewModel.outputs.initEditDescriptionFragment()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { initEditDescriptionFragment(it) }

        _viewModel.outputs.updateProgress()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { updateProgress(it) }

        _viewModel.outputs.editProfileComplete()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { finish() }

        // Both requests are sent only after every output is subscribed, so whatever they emit
        // reaches a subscriber. A recreated screen keeps the step it restored.
        if (savedInstanceState == null) _viewModel.inputs.fetchFirstStep()
        _viewModel.inputs.fetchUser()

        // Clicks go to the view model rather than calling back() directly; the screen only reacts
        // to what the view model emits in response.
        editUserBackFrameLayout.setOnClickListener { _viewModel.inputs.onBackClick() }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Each step, added below or restored with a recreated screen, reports to the view model's
        // inputs.
        when (fragment) {
            is EditAgeFragment -> fragment.setListener(_viewModel.inputs)
            is EditHeightFragment -> fragment.setListener(_viewModel.inputs)
            is EditDescriptionFragment -> fragment.setListener(_viewModel.inputs)
        }
    }

    /**
     * Leaving this screen slides it out to the right.
     */
    override fun exitTransition(): Pair<Int, Int> {
        return TransitionUtils.slideOutRight()
    }

    private fun initUserViews(userMe: UserMe) {
        // A null picture leaves the image view untouched.
        userMe.picture?.let { editUserPictureImageView.loadSquaredPicture(it) }
    }

    private fun updateProgress(progress: Int) {
        // Animated progress updates are only available from API 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            editUserProgressbar.setProgress(progress, true)
        } else {
            editUserProgressbar.progress = progress
        }
    }

    private fun initEditAgeFragment(navigationState: NavigationState) {
        // The age step is added with no animation, so it is placed into the container rather than
        // swapping out another step.
        val fragment = EditAgeFragment.getInstance(navigationState)

        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, at the cost of losing it if the activity is later restored from that
        // state.
        supportFragmentManager.beginTransaction()
                .add(R.id.editUserFragmentFrameLayout, fragment)
                .commitAllowingStateLoss()
    }

    private fun initEditHeightFragment(navigationState: NavigationState) {
        val fragment = EditHeightFragment.getInstance(navigationState)

        // Animations are given as enter, exit, popEnter, popExit: the new step slides in from the
        // right while the old one slides out to the left.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_fragment,
                        R.anim.slide_out_left_fragment,
                        R.anim.slide_in_left_fragment,
                        R.anim.slide_out_right_fragment)
                .replace(R.id.editUserFragmentFrameLayout, fragment)
                .commitAllowingStateLoss()
    }

    private fun initEditDescriptionFragment(navigationState: NavigationState) {
        val fragment = EditDescriptionFragment.getInstance(navigationState)

        // Same transaction as the height step, so the description step replaces whatever step is
        // showing.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_fragment,
                        R.anim.slide_out_left_fragment,
                        R.anim.slide_in_left_fragment,
                        R.anim.slide_out_right_fragment)
                .replace(R.id.editUserFragmentFrameLayout, fragment)
                .commitAllowingStateLoss()
    }
}
