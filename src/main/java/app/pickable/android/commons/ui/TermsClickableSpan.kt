/*
 * A URLSpan drawn underlined in a chosen colour, white by default. Its click calls the listener
 * instead of the base class's link opening, so a null listener makes clicks do nothing.
 */
package app.pickable.android.commons.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class TermsClickableSpan(url: String,
                         private val color: Int = Color.WHITE,
                         private val listener: Listener?): URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.color = color
    }

    override fun onClick(widget: View) {
        listener?.onTermsOfServicesClick()
    }

    interface Listener {
        fun onTermsOfServicesClick()
    }
}
