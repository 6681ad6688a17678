/*
 * Shows a user's picture in a dialog that closes when the picture's card is tapped.
 */
package app.pickable.android.chat.views

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import app.pickable.android.chat.R
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.models.Picture

object UserDetailsDialog {

    @JvmStatic
    fun show(activity: Activity, picture: Picture) {

        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_user_details, null)
        builder.setView(view)
        val dialog = builder.create()
        // Clears the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val userDetailsImageView = view.findViewById<ImageView>(R.id.userDetailsImageView)
        userDetailsImageView.loadPicture(picture)
        val userDetailsCardView = view.findViewById<View>(R.id.userDetailsCardView)
        // Tapping the card is the only dismiss path this code sets; back press and outside taps
        // still follow the AlertDialog defaults.
        userDetailsCardView.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }

}
