/*
 * Shows a conversation's messages, mapping each Message subtype to its own layout and view holder
 * and throwing for unknown types. Before binding, onBindViewHolder compares each message with its
 * neighbours by sender and day and binds a copy carrying three grouping flags. Errors during
 * binding are logged instead of propagated. One listener object serves the three holders that take
 * one.
 */
package app.pickable.android.chat.views

import android.view.View
import app.pickable.android.chat.R
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.ui.BaseArrayAdapter
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.AdminMessage
import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.FileMessage
import app.pickable.android.core.telecom.models.Message
import app.pickable.android.core.telecom.models.UserMeMessage
import app.pickable.android.core.telecom.models.UserMessage
import org.joda.time.DateTime

class ChatAdapter(private val _listener: Listener?) : BaseArrayAdapter<Message>() {

    interface Listener : ImageFileMessageViewHolder.Listener, UserMeMessageViewHolder.Listener, ImageFileMeMessageViewHolder.Listener

    override fun layout(item: Message): Int {
        if (item is UserMessage) {
            return R.layout.list_item_group_chat_user_other
        } else if (item is UserMeMessage) {
            return R.layout.list_item_group_chat_user_me
        }else if (item is FileMessage) {
            return R.layout.list_item_group_chat_file_image_other
        }else if (item is FileMeMessage) {
            return R.layout.list_item_group_chat_file_image_me
        }else if (item is AdminMessage) {
            return R.layout.list_item_group_chat_admin
        }
        throw RuntimeException("Message type layout not handled")
    }

    /**
     * Keys off the id returned by layout(), so each id here must match one returned there; any
     * other id throws.
     */
    override fun viewHolder(layout: Int, view: View): BaseViewHolder {
        when (layout) {
            R.layout.list_item_group_chat_user_me -> {
                return UserMeMessageViewHolder(view, _listener as UserMeMessageViewHolder.Listener?)
            }
            R.layout.list_item_group_chat_user_other -> {
                return UserMessageViewHolder(view)
            }
            R.layout.list_item_group_chat_file_image_me -> {
                return ImageFileMeMessageViewHolder(
                    view,
                    _listener as ImageFileMeMessageViewHolder.Listener?
                )
            }
            R.layout.list_item_group_chat_file_image_other -> {
                return ImageFileMessageViewHolder(view, _listener as ImageFileMessageViewHolder.Listener?)
            }
            R.layout.list_item_group_chat_admin -> {
                return AdminMessageViewHolder(view)
            }
            else -> {
                throw RuntimeException("Message type viewHolder not handled")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        var obj = objectFromPosition(position)
        // True at position 0 or when the sender differs from the previous item; for example,
        // senders A, A, B give true, false, true. The result is passed on as
        // isLastMessageFromUser.
        val firstOfGroup = if (position == 0) {
            true
        } else {
            items()[position - 1].senderId != obj.senderId
        }

        // Grouping with the next message only applies within the same day
        val roundTopElements: Boolean
        val roundBottomElements: Boolean
        // If the next item has a different dayOfYear, both flags are false. Otherwise
        // roundTopElements is true when the next item has the same sender, and roundBottomElements
        // is true.
        if (position < items().size - 1) {
            val objNext = items()[position + 1]
            if (DateTime(obj.createdAtInMillis).dayOfYear() != DateTime(objNext.createdAtInMillis).dayOfYear()) {
                roundTopElements = false
                roundBottomElements = false
            } else {
                roundTopElements = objNext.senderId == obj.senderId
                roundBottomElements = true
            }
        } else if (position != items().size - 1) {
            roundTopElements = false
            roundBottomElements = false
        } else {
            // The last item has no next message, so it gets roundTopElements false and
            // roundBottomElements true.
            roundTopElements = false
            roundBottomElements = true
        }

        // Each subtype's copy gets isSameUserThanPreviousMessage = roundTopElements,
        // isSameDayThanPreviousMessage = roundBottomElements and isLastMessageFromUser =
        // firstOfGroup. AdminMessage is bound unchanged, and the adapter's list never receives the
        // copy.
        if (obj is UserMessage) {
            obj = obj.copy(isSameUserThanPreviousMessage = roundTopElements, isSameDayThanPreviousMessage = roundBottomElements, isLastMessageFromUser = firstOfGroup)
        } else if (obj is UserMeMessage) {
            obj = obj.copy(isSameUserThanPreviousMessage = roundTopElements, isSameDayThanPreviousMessage = roundBottomElements, isLastMessageFromUser = firstOfGroup)
        } else if (obj is FileMessage) {
            obj = obj.copy(isSameUserThanPreviousMessage = roundTopElements, isSameDayThanPreviousMessage = roundBottomElements, isLastMessageFromUser = firstOfGroup)
        } else if (obj is FileMeMessage) {
            obj = obj.copy(isSameUserThanPreviousMessage = roundTopElements, isSameDayThanPreviousMessage = roundBottomElements, isLastMessageFromUser = firstOfGroup)
        }
        // bindData must precede onBind; an exception from either, such as a failed cast, goes to
        // LogReport instead of crashing the list.
        try {
            viewHolder.bindData(obj)
            viewHolder.onBind()
        } catch (e: Exception) {
            LogReport.e(e)
        }
    }

    fun takeItems(items: ArrayList<Message>) {
        clearItems()
        addItems(items)
        notifyDataSetChanged()
    }

    /**
     * Inserts at the index and notifies only that position, so other rows are not rebound.
     */
    fun putItem(position: Int, message: Message) {
        insertItem(position, message)
        notifyItemInserted(position)
    }

    fun updateItem(position: Int, item: Message) {
        setItem(position, item)
        notifyItemChanged(position, item)
    }

    /**
     * Deletes by value; position only tells the adapter which row to remove, so both must refer to
     * the same entry.
     */
    fun removeItem(position: Int, item: Message) {
        deleteItem(item)
        notifyItemRemoved(position)
    }

}
