/*
 * Shows a dialog built from an inflated layout on the given activity, over a transparent window.
 * The dialog closes when its background frame is tapped.
 */
package app.pickable.android.settings.views

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.pickable.android.settings.R

object UnlockPreferencesDialog {
    @JvmStatic
    fun show(
        activity: Activity
    ) {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_unlock_preferences, null)
        builder.setView(view)

        val dialogBackgroundFrameLayout: FrameLayout = view.findViewById(R.id.dialogBackgroundFrameLayout)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Taps on this frame that no child view consumes dismiss the dialog, so the frame works as
        // a tap-to-close area.
        dialogBackgroundFrameLayout.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
