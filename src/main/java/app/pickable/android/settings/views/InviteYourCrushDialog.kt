/*
 * Builds a modal dialog from an inflated layout on the given activity and shows it straight away.
 * Both of its buttons only close the dialog.
 */
package app.pickable.android.settings.views

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.pickable.android.settings.R

object InviteYourCrushDialog {
    @JvmStatic
    fun show(
        activity: Activity
    ) {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_invite_your_crush, null)
        builder.setView(view)

        val dialog = builder.create()
        // The window exists only after create(). Clearing its background before show() stops the
        // default dialog frame from being drawn behind the layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inviteCrushButton = view.findViewById<View>(R.id.inviteCrushButton) as Button
        val inviteCancelButton = view.findViewById<View>(R.id.inviteCancelButton) as Button

        inviteCrushButton.setOnClickListener {
            dialog.dismiss()
        }

        inviteCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
