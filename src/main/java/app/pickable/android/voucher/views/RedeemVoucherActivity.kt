/*
 * Shows the voucher-redeem screen, wiring a code field, a redeem button and a back control to a
 * RedeemVoucherViewModel and drawing what it emits. onCreate builds the views first. It then
 * subscribes to every output and error stream through Transformers.observeForUI, with autoDispose
 * bound to scopeProvider. Only after that does it pass on the Intent and attach the UI listeners.
 * A redeemed voucher is prepended to the used-voucher list, and any failure shows a toast. Each
 * onResume asks the view model to reload the used vouchers.
 */
package app.pickable.android.voucher.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.voucher.R
import app.pickable.android.voucher.di.VoucherComponent
import app.pickable.android.voucher.di.VoucherComponentManager
import app.pickable.android.voucher.viewmodels.RedeemVoucherViewModel

import com.uber.autodispose.autoDispose

import kotlinx.android.synthetic.main.activity_redeem_voucher.*

class RedeemVoucherActivity : BaseActivity() {

    /*
     * Class Properties
     */
    private lateinit var _voucherAlreadyUsedAdapter: VoucherAlreadyUsedAdapter

    // The component is built on first use and supplies the environment the factory passes to the
    // view model.
    private val _component: VoucherComponent by lazy { VoucherComponentManager.voucherComponent(coreComponent()) }
    private val _viewModelFactory: RedeemVoucherViewModel.Factory by lazy {
        RedeemVoucherViewModel.Factory(
            _component.environment(),
            scopeProvider
        )
    }

    // The first access, in onCreate, creates or reuses the activity-scoped view model through
    // ViewModelProviders, which in turn creates the factory and the component.
    private val _viewModel: RedeemVoucherViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory)
            .get(RedeemVoucherViewModel::class.java)
    }

    /*
     * Class Override
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem_voucher)
        // This must come before the subscriptions below, because the bound reference
        // _voucherAlreadyUsedAdapter::takeItems reads the lateinit adapter as soon as it is
        // evaluated.
        initViews()

        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .autoDispose(scopeProvider)
            .subscribe {
                back()
            }

        _viewModel.outputs.vouchersAlreadyUsed()
            .compose(Transformers.observeForUI())
            .autoDispose(scopeProvider)
            .subscribe(_voucherAlreadyUsedAdapter::takeItems)

        // Clearing the field also fires the TextWatcher attached further down, so the view model
        // then receives an empty code.
        _viewModel.outputs.voucherJustConsumed()
            .compose(Transformers.observeForUI())
            .doOnNext { voucherCodeEditText.setText("") }
            .autoDispose(scopeProvider)
            .subscribe {
                _voucherAlreadyUsedAdapter.insertFirst(it)
                // Scrolls to the top so the voucher inserted at position 0 is visible.
                voucherAlreadyUsedRecyclerView.smoothScrollToPosition(0)
            }

        _viewModel.errors.redeemVoucherApiError()
            .compose(Transformers.observeForUI())
            .autoDispose(scopeProvider)
            .subscribe { showToastApiError(it) }

        _viewModel.errors.redeemVoucherNetworkError()
            .compose(Transformers.observeForUI())
            .autoDispose(scopeProvider)
            .subscribe {
                showToastError(
                    app.pickable.android.R.string.common_network_error
                )
            }

        _viewModel.errors.fetchVouchersRedeemedApiError()
            .compose(Transformers.observeForUI())
            .autoDispose(scopeProvider)
            .subscribe { showToastApiError(it) }

        _viewModel.errors.fetchVouchersRedeemedNetworkError()
            .compose(Transformers.observeForUI())
            .autoDispose(scopeProvider)
            .subscribe {
                showToastError(
                    app.pickable.android.R.string.common_network_error
                )
            }

        // The launching Intent goes to the view model only after every output and error stream
        // above has a subscriber.
        _viewModel.intent(intent)

        voucherCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change sends the whole current text, not only the changed characters.
                _viewModel.inputs.voucherCode(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })

        voucherBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        redeemVoucherButton.setOnClickListener {
            _viewModel.inputs.onRedeemVoucherClick()
            // The keyboard closes right after the redeem request is passed on.
            hideKeyboard()
        }
    }

    /*
     * Private Methods
     */
    private fun initViews() {
        // Results recycler view init
        val linearLayoutManager = LinearLayoutManager(voucherAlreadyUsedRecyclerView.context)
        voucherAlreadyUsedRecyclerView.layoutManager = linearLayoutManager

        voucherAlreadyUsedRecyclerView.itemAnimator = DefaultItemAnimator()

        // Vouchers recycler view adapter
        _voucherAlreadyUsedAdapter = VoucherAlreadyUsedAdapter()
        voucherAlreadyUsedRecyclerView.adapter = _voucherAlreadyUsedAdapter

        // On Scroll separator listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The header is marked selected whenever the list can still scroll up. For example, it
            // is unselected at offset 0 and becomes selected once any row has scrolled past the
            // top. The listener is set only from API 23.
            voucherAlreadyUsedRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                voucherHeaderLinearLayout.isSelected = voucherAlreadyUsedRecyclerView.canScrollVertically(-1)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every return to the foreground, so the list is reloaded each time, not just
        // on creation.
        _viewModel.inputs.fetchVouchersAlreadyUsed()
    }

    override fun exitTransition() = TransitionUtils.slideOutRight()

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view holds focus, a newly made View supplies the window token instead.
        val view = currentFocus ?: View(this)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
