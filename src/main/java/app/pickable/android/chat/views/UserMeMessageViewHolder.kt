/*
 * Binds one chat message sent by the current user into a recycled list row. The host calls
 * bindData with a UserMeMessage, then onBind fills in the text, the time, an optional day header
 * and the spacing. bindMessageStateIcon then sets the bubble's opacity, receipt icon and tap
 * handling from the send state: failed messages are dimmed and offer a retry through the optional
 * Listener, pending ones are dimmed, and sent ones show an icon chosen from readReceipt.
 */
package app.pickable.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.pickable.android.chat.R
import app.pickable.android.commons.ui.DateFormatter
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.UserMeMessage

class UserMeMessageViewHolder(view: View, private val _listener: UserMeMessageViewHolder.Listener?) : BaseViewHolder(view) {
    private val _chatMessageMeCardView by bind<CardView>(R.id.chatMessageMeCardView)
    private val _chatPaddingView by bind<View>(R.id.chatPaddingView)
    private val _dateChatTextView by bind<TextView>(R.id.dateChatTextView)
    private val _messageChatTextView by bind<TextView>(R.id.messageChatTextView)
    private val _messageTimeChatTextView by bind<TextView>(R.id.messageTimeChatTextView)
    private val _readReceiptChatImageView by bind<ImageView>(R.id.readReceiptChatImageView)

    /**
     * Set only by bindData, so bindData must run before onBind or the property access throws.
     */
    private lateinit var _message: UserMeMessage

    override fun bindData(data: Any) {
        // Any other data type throws ClassCastException here.
        _message = (data as UserMeMessage)
    }

    override fun onBind() {
        _messageChatTextView.text = _message.text
        bindMessageStateIcon()
        _messageTimeChatTextView.text = DateFormatter.formatTime(_message.createdAtInMillis)

        // A date header appears only above the first message of each day.
        if (!_message.isSameDayThanPreviousMessage) {
            _dateChatTextView.visibility = View.VISIBLE
            _dateChatTextView.text = DateFormatter.formatDate(_message.createdAtInMillis)
        } else {
            _dateChatTextView.visibility = View.GONE
        }

        // The spacer separates runs of messages from different senders and is removed inside a
        // run.
        if (_message.isSameUserThanPreviousMessage) {
            _chatPaddingView.visibility = View.GONE
        } else {
            _chatPaddingView.visibility = View.VISIBLE
        }
    }

    private fun bindMessageStateIcon() {
        // Holders are reused, so a retry handler left from an earlier failed message is cleared
        // before the state is checked.
        _chatMessageMeCardView.setOnClickListener(null)
        // The failed state wins over the temporary state when both flags are set.
        if (_message.isFailedMessage) {
            _chatMessageMeCardView.alpha = 0.3f
            _readReceiptChatImageView.alpha = 0.3f
            _readReceiptChatImageView.setBackgroundResource(R.drawable.read_receipt_enabled)
            _readReceiptChatImageView.setImageResource(R.drawable.ic_close)
            _readReceiptChatImageView.visibility = View.VISIBLE

            _chatMessageMeCardView.setOnClickListener {
                if (_listener != null) _listener.onRetrySendMessageClick(_message)
            }
        } else if (_message.isTempMessage) {
            _chatMessageMeCardView.alpha = 0.3f
            _readReceiptChatImageView.alpha = 0.3f
            // Resource id 0 clears the icon, so only the disabled background shows.
            _readReceiptChatImageView.setImageResource(0)
            _readReceiptChatImageView.setBackgroundResource(R.drawable.read_receipt_disabled)
            _readReceiptChatImageView.visibility = View.VISIBLE
        } else {
            _chatMessageMeCardView.alpha = 1f
            _readReceiptChatImageView.alpha = 1f

            // A positive value shows ic_done and zero shows ic_all_done. A negative value matches
            // neither branch, so the receipt keeps whatever drawables and visibility this holder
            // last had.
            if (_message.readReceipt > 0) {
                _readReceiptChatImageView.setBackgroundResource(R.drawable.read_receipt_enabled)
                _readReceiptChatImageView.setImageResource(R.drawable.ic_done)
                _readReceiptChatImageView.visibility = View.VISIBLE
            } else if (_message.readReceipt == 0) {
                _readReceiptChatImageView.setBackgroundResource(R.drawable.read_receipt_enabled)
                _readReceiptChatImageView.setImageResource(R.drawable.ic_all_done)
                _readReceiptChatImageView.visibility = View.VISIBLE
            }
        }
    }

    interface Listener {
        fun onRetrySendMessageClick(message: UserMeMessage)
    }
}
