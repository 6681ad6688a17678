/*
 * Renders one conversation row in the channel list: an unread marker, a preview of the last
 * message or a typing notice, the interlocutor's picture and a boost icon. bindData stores the
 * Channel and onBind reads it, so bindData has to run first. Tapping the row passes the stored
 * channel to the optional listener.
 */
package app.pickable.android.chat.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.pickable.android.chat.R
import app.pickable.android.commons.ui.DateFormatter
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.extensions.loadCirclePicture
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.AdminMessage
import app.pickable.android.core.telecom.models.Channel
import app.pickable.android.core.telecom.models.UserMeMessage
import app.pickable.android.core.telecom.models.UserMessage

class ChannelViewHolder constructor(
    view: View,
    private val _listener: Listener?
) :
    BaseViewHolder(view) {

    lateinit private var _channel: Channel
    private val _chatItemLinearLayout: LinearLayout by bind(R.id.chatItemLinearLayout)
    private val _chatReadStatusView: View by bind(R.id.chatReadStatusView)
    private val _chatImageView: ImageView by bind(R.id.chatImageView)
    private val _chatMessageTextView: TextView by bind(R.id.chatMessageTextView)
    private val _chatDateTextView: TextView by bind(R.id.chatDateTextView)
    private val _channelBoostIconFrameLayout: FrameLayout by bind(R.id.channelBoostIconFrameLayout)

    /**
     * Receives row taps; the listener may be null, in which case taps do nothing.
     */
    interface Listener {
        fun onChannelClick(channel: Channel)
    }

    override fun bindData(data: Any) {
        _channel = data as Channel
    }

    override fun onBind() {
        bindUnreadCount()
        bindMessage()
        bindPicture()
        // Both branches set visibility, so the icon state left by a channel previously bound to
        // this holder never carries over.
        if (_channel.isFromBoostedChatRequest) {
            _channelBoostIconFrameLayout.visibility = View.VISIBLE
        } else {
            _channelBoostIconFrameLayout.visibility = View.GONE
        }
        // The lambda reads _channel when the tap happens, so it reports whichever channel was
        // bound last.
        _chatItemLinearLayout.setOnClickListener {
            _listener?.onChannelClick(_channel)
        }
    }

    // Shows the picture of the other member of the conversation
    private fun bindPicture() {
        // If no member is flagged as interlocutor, the image is left untouched and may still show
        // an earlier picture.
        val itr = _channel.members.find { it.isInterlocutor }
        if (itr != null) {
            _chatImageView.loadCirclePicture(itr.picture)
        }
    }

    private fun bindMessage() {
        // Typing overrides the preview: the typing string appears in the accent colour and the
        // date is cleared.
        if (_channel.isTyping) {
            _chatMessageTextView.text = context().getString(app.pickable.android.R.string.chat_all_chat_typing)
            _chatMessageTextView.setTextColor(ContextCompat.getColor(context(), app.pickable.android.R.color.colorAccent))
            _chatDateTextView.text = ""
        } else {
            val lastMessage = _channel.lastMessage
            if (lastMessage != null) {
                // The date is the elapsed time since the last message. User, own and admin
                // messages show their text, and any other message type falls back to the
                // file-message string.
                _chatDateTextView.text = DateFormatter.formatElapsed(lastMessage.createdAtInMillis)
                if (lastMessage is UserMessage) {
                    _chatMessageTextView.text = lastMessage.text
                } else if (lastMessage is UserMeMessage) {
                    _chatMessageTextView.text = lastMessage.text
                } else if (lastMessage is AdminMessage) {
                    _chatMessageTextView.text = lastMessage.text
                } else {
                    _chatMessageTextView.text =
                     context().getString(app.pickable.android.R.string.chat_all_chat_file_message_text)
                }
                _chatMessageTextView.setTextColor(ContextCompat.getColor(context(), app.pickable.android.R.color.brightGray))
            } else {
                // With no last message, elapsed time counts from the channel's creation and the
                // preview stays blank.
                _chatDateTextView.text = DateFormatter.formatElapsed(_channel.createdAtInMillis)
                _chatMessageTextView.text = ""
                _chatMessageTextView.setTextColor(ContextCompat.getColor(context(), app.pickable.android.R.color.brightGray))
            }
        }
    }

    private fun bindUnreadCount() {
        // Only a zero count hides the dot; any other count, such as 1 or 12, shows it, and the
        // number itself is never displayed.
        if (_channel.unreadMessageCount == 0) {
            _chatReadStatusView.visibility = View.GONE
        } else {
            _chatReadStatusView.visibility = View.VISIBLE
        }
    }

}
