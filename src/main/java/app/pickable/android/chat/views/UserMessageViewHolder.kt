/*
 * Binds one chat message from another user into a recycled list row. The host calls bindData with
 * a UserMessage, then onBind sets the text, the time, a day header and a sender-run spacer. It
 * also toggles a receipt view that is shown only on the last message from that user.
 */
package app.pickable.android.chat.views

import android.view.View
import android.widget.TextView

import app.pickable.android.chat.R
import app.pickable.android.commons.ui.DateFormatter
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.UserMessage

class UserMessageViewHolder(view: View) : BaseViewHolder(view) {
    private val _chatPaddingView by bind<View>(R.id.chatPaddingView)
    private val _dateChatTextView by bind<TextView>(R.id.dateChatTextView)
    private val _messageChatTextView by bind<TextView>(R.id.messageChatTextView)
    private val _messageTimeChatTextView by bind<TextView>(R.id.messageTimeChatTextView)
    /**
     * Typed as a plain View because only its visibility is changed.
     */
    private val _readReceiptChatImageView by bind<View>(R.id.readReceiptChatImageView)

    /**
     * Assigned by bindData and must be set before onBind runs.
     */
    private lateinit var _message: UserMessage

    override fun bindData(data: Any) {
        // A non-UserMessage argument throws ClassCastException.
        _message = (data as UserMessage)
    }

    override fun onBind() {
        _messageChatTextView.text = _message.text
        _messageTimeChatTextView.text = DateFormatter.formatTime(_message.createdAtInMillis)

        if (!_message.isSameDayThanPreviousMessage) {
            _dateChatTextView.visibility = View.VISIBLE
            _dateChatTextView.text = DateFormatter.formatDate(_message.createdAtInMillis)
        } else {
            _dateChatTextView.visibility = View.GONE
        }

        if (_message.isLastMessageFromUser) {
            _readReceiptChatImageView.visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the view's layout space, so rows in a run lay out the
            // same whether or not they show it.
            _readReceiptChatImageView.visibility = View.INVISIBLE
        }

        // Consecutive messages from the same user drop the spacer between them.
        if (_message.isSameUserThanPreviousMessage) {
            _chatPaddingView.visibility = View.GONE
        } else {
            _chatPaddingView.visibility = View.VISIBLE
        }
    }
}
