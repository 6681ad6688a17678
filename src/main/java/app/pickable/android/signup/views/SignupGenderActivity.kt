/*
 * Runs the signup step where the user picks man or woman and then moves on. The view model is
 * built lazily from a signup component, and the activity hands it the launching intent and each
 * click as an input. It subscribes to the view model's outputs on the UI thread, each tied to the
 * scope provider through AutoDispose. The radio buttons recolour their own labels before reporting
 * the choice, while the view model decides when Next is enabled and which screen to open.
 */
package app.pickable.android.signup.views

import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupGenderViewModel

import com.uber.autodispose.AutoDispose

import app.pickable.android.R as AppR

class SignupGenderActivity : BaseActivity() {

    /**
     * Resolved once per activity instance, the first time the factory below is built.
     */
    private val _component: SignupComponent by lazy {
        SignupComponentManager.signupComponent(coreComponent(this))
    }

    private val _viewModelFactory: SignupGenderViewModel.Factory by lazy {
        SignupGenderViewModel.Factory(_component.environment(), scopeProvider)
    }

    /**
     * First access creates the factory and the component; ViewModelProviders keeps the same view
     * model for this activity across configuration changes.
     */
    private val _viewModel: SignupGenderViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(SignupGenderViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_gender)

        // The launching intent is handed over before any output is subscribed.
        _viewModel.intent(intent)

        setNavigationBarColor()

        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { back() }

        _viewModel.outputs.enableNextButton()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(::enableNextButton)

        // Each emitted navigation state is turned into an Intent by IntentBuilder.build and
        // launched from this activity.
        _viewModel.outputs.nextNavigationState()
            .compose(Transformers.observeForUI())
            .map(IntentBuilder::build)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.launchIntent(it) }

        findViewById<FrameLayout>(R.id.genderBackFrameLayout).setOnClickListener {
            _viewModel.inputs.onClickBack()
        }
        // The listener runs on both check and uncheck, but only a check acts. So the other
        // button's colour is reset here, not in its own listener.
        findViewById<RadioButton>(R.id.manRadioButton).setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                highlightManViews()
                resetWomanViews()
                _viewModel.inputs.onClickMan()
            }
        }
        findViewById<RadioButton>(R.id.womanRadioButton).setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                highlightWomanViews()
                resetManViews()
                _viewModel.inputs.onClickWoman()
            }
        }
        findViewById<Button>(R.id.genderNextButton).setOnClickListener {
            _viewModel.inputs.onNextClick()
        }
    }

    override fun exitTransition(): Pair<Int, Int>? =
        TransitionUtils.slideOutRight()

    private fun setNavigationBarColor() {
        // Window.navigationBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = ContextCompat.getColor(this, AppR.color.colorAccent)
        }
    }

    private fun highlightWomanViews() {
        findViewById<RadioButton>(R.id.womanRadioButton).setTextColor(ContextCompat.getColor(this, AppR.color.colorAccent))
    }

    private fun resetWomanViews() {
        findViewById<RadioButton>(R.id.womanRadioButton).setTextColor(ContextCompat.getColor(this, AppR.color.brightGray))
    }

    private fun highlightManViews() {
        findViewById<RadioButton>(R.id.manRadioButton).setTextColor(ContextCompat.getColor(this, AppR.color.colorAccent))
    }

    private fun resetManViews() {
        findViewById<RadioButton>(R.id.manRadioButton).setTextColor(ContextCompat.getColor(this, AppR.color.brightGray))
    }

    /**
     * Driven only by the enableNextButton output; until its first emission the button keeps the
     * state set in the layout.
     */
    private fun enableNextButton(enable: Boolean) {
        val button = findViewById<Button>(R.id.genderNextButton)
        button.isEnabled = enable
    }
}
