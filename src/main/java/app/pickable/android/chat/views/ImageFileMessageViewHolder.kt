/*
 * Binds a chat row for an image or GIF file message. bindData stores the FileMessage, and onBind
 * reads it to fill the views, so bindData has to run first or the lateinit field throws. The file
 * type decides whether the image loads as a GIF or as a still picture. The message's flags about
 * the previous message and the sender decide whether the date header, the spacing and the read
 * receipt are shown. Taps on the picture card go to the optional listener.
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
import app.pickable.android.core.telecom.models.FileMessage
import app.pickable.android.core.telecom.models.FileType

class ImageFileMessageViewHolder(
    view: View,
    private val _listener: ImageFileMessageViewHolder.Listener?
) : BaseViewHolder(view) {

    interface Listener {
        fun onFileMessageClicked(message: FileMessage)
    }

    private val _chatPictureOtherCardView: CardView by bind(R.id.chatPictureOtherCardView)
    private val _chatPaddingView: View by bind(R.id.chatPaddingView)
    private val _dateChatTextView: TextView by bind(R.id.dateChatTextView)
    private val _messageFileImageView: ImageView by bind(R.id.messageFileImageView)
    private val _messageTimeChatTextView: TextView by bind(R.id.messageTimeChatTextView)
    private val _readReceiptChatImageView: View by bind(R.id.readReceiptChatImageView)

    /**
     * Set only by bindData; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var _message: FileMessage

    override fun bindData(data: Any) {
        _message = data as FileMessage
    }

    override fun onBind() {

        if (_message.type == FileType.GIF) {
            _messageFileImageView.loadPictureAsGif(_message.url)
        } else {
            _messageFileImageView.loadPicture(_message.url)
        }

        // The date header shows only on the first message of a day; GONE removes its space for the
        // later ones.
        if (!_message.isSameDayThanPreviousMessage) {
            _dateChatTextView.visibility = View.VISIBLE
            _dateChatTextView.text = DateFormatter.formatDate(_message.createdAtInMillis)
        } else {
            _dateChatTextView.visibility = View.GONE
        }

        _messageTimeChatTextView.text = DateFormatter.formatTime(_message.createdAtInMillis)

        if (_message.isSameUserThanPreviousMessage) {
            _chatPaddingView.visibility = View.GONE
        } else {
            _chatPaddingView.visibility = View.VISIBLE
        }

        if (_message.isLastMessageFromUser) {
            _readReceiptChatImageView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the receipt's space in the layout, unlike GONE above.
            _readReceiptChatImageView.visibility = View.INVISIBLE
        }

        // Replaced on every bind. The lambda reads _message when tapped, so it reports the
        // currently bound message, and it does nothing if no listener was given.
        _chatPictureOtherCardView.setOnClickListener {
            _listener?.onFileMessageClicked(_message)
        }

    }

}
