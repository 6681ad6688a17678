/*
 * Shows a used voucher's code and value in a list row. bindData stores the item, and onBind copies
 * its code and value into the two text views. bindData must run first, or onBind reads an
 * uninitialized lateinit field and throws.
 */
package app.pickable.android.voucher.views

import android.view.View
import android.widget.TextView

import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.voucher.R
import app.pickable.android.voucher.models.Voucher

class VoucherAlreadyUsedViewHolderView(view: View) : BaseViewHolder(view) {

    private val _voucherAlreadyUsedCodeTextView: TextView by bind(R.id.voucherAlreadyUsedCodeTextView)

    private val _voucherAlreadyUsedValueTextView: TextView by bind(R.id.voucherAlreadyUsedValueTextView)

    private lateinit var _voucher: Voucher

    override fun bindData(data: Any) {
        // An item that is not a Voucher throws ClassCastException here.
        _voucher = data as Voucher
    }

    override fun onBind() {
        _voucherAlreadyUsedCodeTextView.text = _voucher.code
        _voucherAlreadyUsedValueTextView.text = _voucher.value
    }

}
