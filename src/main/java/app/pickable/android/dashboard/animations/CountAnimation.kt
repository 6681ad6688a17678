/*
 * Counts a TextView up or down from start to end over half a second, showing each step in the
 * default locale's number format.
 */
package app.pickable.android.dashboard.animations

import android.animation.ValueAnimator
import android.widget.TextView

import java.text.NumberFormat

import kotlin.jvm.JvmStatic

object CountAnimation {
    @JvmStatic fun start(start: Int, end: Int, textView: TextView) {

        ValueAnimator().apply {
            setObjectValues(start, end)
            duration = 500
            addUpdateListener {
                textView.text =  NumberFormat.getInstance().format(it.animatedValue)
            }
        }.start()

    }
}
