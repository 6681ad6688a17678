/*
 * Shows a custom rate-us dialog and reports the user's choice to an optional listener, with the
 * message text picked by gender.
 */
package app.pickable.android.chat.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.pickable.android.chat.R
import app.pickable.android.core.models.enums.Gender

object RateUsDialog {

    @JvmStatic
    fun show(activity: AppCompatActivity, gender: Gender, listener: Listener?) {

        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_rate_us, null)
        builder.setView(view)
        val dialog = builder.create()
        // The window's default background is made transparent so only the inflated layout is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rateUsLaterTextView = view.findViewById<TextView>(R.id.rateUsLaterTextView)
        val rateUsSureTextView = view.findViewById<TextView>(R.id.rateUsSureTextView)
        val rateUsTextTextView = view.findViewById<TextView>(R.id.rateUsTextTextView)
        // Stops a button tap from also counting as a plain dismissal, since each button calls
        // dismiss(), which runs the dismiss listener.
        var buttonHasBeenClicked = false

        // A back press or an outside tap dismisses the dialog without a button, and that counts as
        // "later".
        dialog.setOnDismissListener {
            if (!buttonHasBeenClicked) {
                listener?.onLaterClick()
            }
        }

        rateUsLaterTextView.setOnClickListener {
            // Set before dismiss() so the dismiss listener sees it; otherwise onLaterClick would
            // fire twice.
            buttonHasBeenClicked = true
            listener?.onLaterClick()
            dialog.dismiss()
        }

        rateUsSureTextView.setOnClickListener {
            buttonHasBeenClicked = true
            listener?.onRateUsClick()
            dialog.dismiss()
        }

        // Any gender other than WOMAN gets the man text.
        if (gender == Gender.WOMAN) {
            rateUsTextTextView.setText(app.pickable.android.R.string.rate_us_text_woman)
        } else {
            rateUsTextTextView.setText(app.pickable.android.R.string.rate_us_text_man)
        }

        dialog.show()

    }

    interface Listener {

        fun onLaterClick()
        fun onRateUsClick()

    }

}
