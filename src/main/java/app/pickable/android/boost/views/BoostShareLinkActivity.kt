/*
 * Shows a generated sharable link and hands it to other apps as plain text. The view model is
 * built lazily from the boost component and receives the launching intent first. The activity then
 * subscribes to the view model's outputs and error streams on the UI thread, and each subscription
 * ends with the activity's scope. Clicks become view model inputs, and link generation is
 * requested last in onCreate.
 */
package app.pickable.android.boost.views

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.boost.R
import app.pickable.android.boost.di.BoostComponent
import app.pickable.android.boost.di.BoostComponentManager
import app.pickable.android.boost.viewmodels.BoostShareLinkViewModel
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils

import com.ibm.icu.text.RuleBasedNumberFormat
import com.uber.autodispose.AutoDispose

import java.util.Locale

class BoostShareLinkActivity : BaseActivity() {

    private val _component: BoostComponent by lazy { BoostComponentManager.boostComponent(this.coreComponent()) }
    private val _viewModelFactory by lazy { BoostShareLinkViewModel.Factory(_component.environment(), scopeProvider) }
    /**
     * The lazy chain resolves component, then factory, then view model. ViewModelProviders returns
     * the same instance across configuration changes.
     */
    private val _viewModel by lazy {ViewModelProviders.of(this, _viewModelFactory).get(BoostShareLinkViewModel::class.java)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boost_share_link)
        // Runs before any subscription, so the view model has the launching intent before
        // generateLink is called.
        _viewModel.intent(intent)
        initViews()

        // The same pattern repeats for each stream: observeForUI moves delivery to the UI thread,
        // and autoDisposable ends the subscription with scopeProvider.
        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { back() }

        _viewModel.outputs.link()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(this::displaySharableLink)

        _viewModel.outputs.shareLink()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(this::shareLink)

        _viewModel.errors.fetchSharableLinkApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { envelope ->
                this.showToastApiError(envelope)
            }

        _viewModel.errors.fetchSharableLinkNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Fully qualified because R here resolves to the boost module's resources, and
                // this string is in the app module.
                this.showToastError(app.pickable.android.R.string.common_network_error)
            }

        findViewById<FrameLayout>(R.id.boostShareLinkBackFrameLayout)
            .setOnClickListener { _viewModel.inputs.onBackClick() }
        findViewById<Button>(R.id.boostShareLinkButton)
            .setOnClickListener { _viewModel.inputs.onShareLinkClick() }
        _viewModel.inputs.generateLink()
    }

    override fun exitTransition(): Pair<Int, Int> = TransitionUtils.slideOutRight()

    private fun initViews() {
        // Ordinal formatting follows the default locale, so in an English locale 1L is formatted
        // as "1st". The displayed rank is always 1.
        val formatter = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
        findViewById<TextView>(R.id.boostRankTextView).text = formatter.format(1L)
    }

    private fun displaySharableLink(link: String) {
        findViewById<TextView>(R.id.boostLinkTextView).text = link
    }

    private fun shareLink(url: String) {
        // A bare ACTION_SEND intent with a text/plain type and the link as EXTRA_TEXT. It is
        // started directly, without wrapping it in a chooser.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"

        startActivity(intent)
    }
}
