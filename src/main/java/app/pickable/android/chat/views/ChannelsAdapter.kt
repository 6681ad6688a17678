/*
 * Backs the chat list with a mixed list of Channel items and chat requests, choosing a layout and
 * holder per item. One listener implements both holder interfaces and is cast to each. Every
 * mutator pairs a list change with its notify call.
 */
package app.pickable.android.chat.views

import android.view.View
import app.pickable.android.chat.R
import app.pickable.android.core.libs.ui.BaseArrayAdapter
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.Channel

class ChannelsAdapter(private val _listener: Listener?) : BaseArrayAdapter<Any>() {

    interface Listener : ChannelViewHolder.Listener, ChatRequestViewHolder.Listener

    override fun layout(item: Any): Int {
        return if (item is Channel)
            R.layout.list_item_chat
        else
            R.layout.list_item_chat_request
    }

    override fun viewHolder(layout: Int, view: View): BaseViewHolder {
        // Only the channel layout gets ChannelViewHolder; every other layout id gets
        // ChatRequestViewHolder, matching layout().
        return if (layout != R.layout.list_item_chat)
            ChatRequestViewHolder(view, _listener as ChatRequestViewHolder.Listener?)
        else
            ChannelViewHolder(view, _listener as ChannelViewHolder.Listener?)
    }

    fun takeItems(items: ArrayList<Any>) {
        clearItems()
        addItems(items)
        notifyDataSetChanged()
    }

    fun takeItem(item: Any) {
        addItem(item)
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, item: Any) {
        setItem(position, item)
        notifyItemChanged(position, item)
    }

    /**
     * Deletes by value; position must be that same entry's index, or the wrong row is animated
     * away.
     */
    fun removeItem(position: Int, item: Any) {
        deleteItem(item)
        notifyItemRemoved(position)
    }

    fun containsItem(item: Any): Boolean = contains(item)

}
