/*
 * A link span drawn underlined in a chosen color, white by default, whose click goes to a
 * listener.
 */
package app.pickable.android.commons.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class PrivacyClickableSpan(url: String, private val _color: Int = Color.WHITE, private val _listener: Listener?) : URLSpan(url) {

    interface Listener {
        fun onPrivacyPolicyClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.color = _color
    }

    /**
     * Overrides URLSpan's click without calling super, so the span does not open its URL itself.
     */
    override fun onClick(widget: View) {
        _listener?.onPrivacyPolicyClick()
    }
}
