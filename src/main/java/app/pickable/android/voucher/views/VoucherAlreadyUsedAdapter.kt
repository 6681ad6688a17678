/*
 * Backs the used-voucher list, using one row layout and one view-holder type for every voucher.
 * The list is either replaced as a whole or grows by one voucher at the top.
 */
package app.pickable.android.voucher.views

import android.view.View

import app.pickable.android.core.libs.ui.BaseArrayAdapter
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.voucher.R
import app.pickable.android.voucher.models.Voucher

class VoucherAlreadyUsedAdapter : BaseArrayAdapter<Voucher> () {

    override fun layout(item: Voucher) = R.layout.list_item_voucher_already_used

    override fun viewHolder(layout: Int, view: View): BaseViewHolder = VoucherAlreadyUsedViewHolderView(view)

    /**
     * Replaces all items and redraws the whole list.
     */
    fun takeItems(items: ArrayList<Voucher>) {
        clearItems()
        addItems(items)
        notifyDataSetChanged()
    }

    /**
     * An empty list gets a full data-change notice, while a non-empty one gets a single insertion
     * at index 0, which DefaultItemAnimator can animate.
     */
    fun insertFirst(item: Voucher) {
        if(items().isEmpty()) {
            clearItems()
            addItem(item)
            notifyDataSetChanged()
        } else {
            addItemFirst(item)
            notifyItemInserted(0)
        }

    }
}
