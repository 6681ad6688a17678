/*
 * Shows a session-start dialog with a countdown to the session's end time, closed by tapping its
 * background frame. The object holds one CountDown that every call to show shares. It is started
 * before the dialog is built and stopped in the dismiss listener, which then tells the optional
 * Listener.
 */
package app.pickable.android.commons.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.pickable.android.R
import app.pickable.android.core.models.Session

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object SessionStartDialog {

    private val countDown = CountDown()

    @JvmStatic
    fun show(activity: Activity, session: Session, listener: Listener? = null) {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_session_start, null)
        builder.setView(dialogView)

        val layout = dialogView.findViewById<FrameLayout>(R.id.dialogBackgroundFrameLayout)
        val countdownTextView = dialogView.findViewById<TextView>(R.id.sessionStartCountdownTextView)

        val endDate = DateTime(session.ends, DateTimeZone.UTC)
        // This is the time left in milliseconds, and it is negative once the end is past. For
        // example, an end one minute ago gives -60000.
        val millisInFuture = endDate.millis - DateTime.now().millis

        countDown.start(countdownTextView, millisInFuture)

        val dialog = builder.create()

        // Clears the window's default background so only the inflated layout's drawing is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setOnDismissListener {
            countDown.stop()
            listener?.onDismissSessionStartDialog()
        }

        layout.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    interface Listener {
        fun onDismissSessionStartDialog()
    }
}
