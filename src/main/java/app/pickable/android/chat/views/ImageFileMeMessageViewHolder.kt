/*
 * Renders an image message sent by the current user. It loads a GIF, a local uri or a remote url
 * into the image view, and adds a date header, top padding and a read-receipt badge. bindData must
 * run before onBind, which reads the lateinit message that bindData stores. onBind then calls
 * bindReadReceipt to set the card's fade, the badge and the retry tap.
 */
package app.pickable.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.pickable.android.chat.R
import app.pickable.android.commons.ui.DateFormatter
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.loadPictureAsGif
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.FileType

class ImageFileMeMessageViewHolder(
    view: View,
    private val _listener: Listener?
) : BaseViewHolder(view) {

    /**
     * Receives taps on a failed message so the caller can resend it.
     */
    interface Listener {
        fun onRetrySendFileMessageClick(message: FileMeMessage)
    }

    private lateinit var _message: FileMeMessage

    private val _chatPictureMeCardView: CardView by bind(R.id.chatPictureMeCardView)
    private val _chatPaddingView: View by bind(R.id.chatPaddingView)
    private val _dateChatTextView: TextView by bind(R.id.dateChatTextView)
    private val _messageFileImageView: ImageView by bind(R.id.messageFileImageView)
    private val _messageTimeChatTextView: TextView by bind(R.id.messageTimeChatTextView)
    private val _readReceiptChatImageView: ImageView by bind(R.id.readReceiptChatImageView)

    override fun bindData(data: Any) {
        _message = data as FileMeMessage
    }

    override fun onBind() {
        _messageTimeChatTextView.text = DateFormatter.formatTime(_message.createdAtInMillis)
        bindReadReceipt()
        // The GIF type is checked first, so a GIF always loads from its url even when a local uri
        // exists; other images prefer the uri over the url.
        if (_message.type == FileType.GIF) {
            _messageFileImageView.loadPictureAsGif(_message.url)
        } else if (_message.uri != null) {
            _messageFileImageView.loadPicture(requireNotNull(_message.uri))
        } else {
            _messageFileImageView.loadPicture(_message.url)
        }
        // The date header appears only on the first message of a day, such as the first message
        // after one from the previous day.
        if (!_message.isSameDayThanPreviousMessage) {
            _dateChatTextView.visibility = View.VISIBLE
            _dateChatTextView.text = DateFormatter.formatDate(_message.createdAtInMillis)
        } else {
            _dateChatTextView.visibility = View.GONE
        }
        // Consecutive messages from the same user sit together, and the padding separates a change
        // of sender.
        if (_message.isSameUserThanPreviousMessage) {
            _chatPaddingView.visibility = View.GONE
        } else {
            _chatPaddingView.visibility = View.VISIBLE
        }
    }

    private fun bindReadReceipt() {
        // The holder is recycled, so any retry listener left from an earlier failed message is
        // removed before the new state is chosen.
        _chatPictureMeCardView.setOnClickListener(null)
        // Failure is checked before the temporary state, so a message flagged as both shows the
        // close badge and can be retried.
        if (_message.isFailedMessage) {
            _chatPictureMeCardView.alpha = 0.3f
            _readReceiptChatImageView.alpha = 0.3f
            _readReceiptChatImageView.setBackgroundResource(R.drawable.read_receipt_enabled)
            _readReceiptChatImageView.setImageResource(R.drawable.ic_close)
            _readReceiptChatImageView.visibility = View.VISIBLE
            _chatPictureMeCardView.setOnClickListener {
                _listener?.onRetrySendFileMessageClick(_message)
            }
        } else if (_message.isTempMessage) {
            _chatPictureMeCardView.alpha = 0.3f
            _readReceiptChatImageView.alpha = 0.3f
            // Resource id 0 clears the image, leaving only the disabled background.
            _readReceiptChatImageView.setImageResource(0)
            _readReceiptChatImageView.setBackgroundResource(R.drawable.read_receipt_disabled)
            _readReceiptChatImageView.visibility = View.VISIBLE
        } else {
            _chatPictureMeCardView.alpha = 1f
            _readReceiptChatImageView.alpha = 1f

            // A positive count shows ic_done, and a count of exactly zero shows ic_all_done.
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
}
