/*
 * Shows an admin chat message's text and its formatted creation time in one row. The adapter hands
 * the message to bindData, which must run before onBind because onBind reads the lateinit field.
 */
package app.pickable.android.chat.views

import android.view.View
import android.widget.TextView
import app.pickable.android.chat.R
import app.pickable.android.commons.ui.DateFormatter
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.telecom.models.AdminMessage

class AdminMessageViewHolder(view: View) : BaseViewHolder(view) {

    lateinit private var _message: AdminMessage
    private val _messageAdminChatTextView: TextView by bind(R.id.messageAdminChatTextView)
    private val _dateAdminChatTextView: TextView by bind(R.id.dateAdminChatTextView)

    override fun bindData(data: Any) {
        // Unchecked cast: any item that is not an AdminMessage throws ClassCastException here.
        _message = data as AdminMessage
    }

    override fun onBind() {
        _messageAdminChatTextView.text = _message.text
        _dateAdminChatTextView.text = DateFormatter.formatDate(_message.createdAtInMillis)
    }

}
