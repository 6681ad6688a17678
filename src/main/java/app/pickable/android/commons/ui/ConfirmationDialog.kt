/*
 * Shows a two-button confirmation dialog built from a custom layout, with the title, description
 * and both button labels passed as string resource IDs. Each button first notifies the optional
 * listener and then dismisses the dialog, so the dialog closes even when no listener is given.
 * Every call inflates and shows a new dialog, and nothing is kept between calls.
 */
package app.pickable.android.commons.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pickable.android.R

object ConfirmationDialog {

    interface Listener {
        fun onCancelClick()
        fun onOKClick()
    }

    @JvmStatic
    fun show(activity: Activity, title: Int, description: Int, cancelButtonText: Int, okButtonText: Int, listener: Listener?) {

        val builder = AlertDialog.Builder(activity)
        val layoutInflater: LayoutInflater = activity.layoutInflater
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_confirmation, null)
        builder.setView(dialogView)

        val alertDialog = builder.create()

        // Makes the window background transparent so that only the inflated layout's own
        // background shows.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val titleTextView: TextView = dialogView.findViewById(R.id.confirmationTitleTextView)
        val descriptionTextView: TextView = dialogView.findViewById(R.id.confirmationDescriptionTextView)
        val cancelButton: Button = dialogView.findViewById(R.id.confirmationCancelButton)
        val OKButton: Button = dialogView.findViewById(R.id.confirmationOKButton)

        titleTextView.setText(title)
        descriptionTextView.setText(description)
        cancelButton.setText(cancelButtonText)
        OKButton.setText(okButtonText)

        // The listener runs before dismiss, so it is called while the dialog is still on screen.
        cancelButton.setOnClickListener {
            listener?.onCancelClick()
            alertDialog.dismiss()
        }

        OKButton.setOnClickListener {
            listener?.onOKClick()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }
}
