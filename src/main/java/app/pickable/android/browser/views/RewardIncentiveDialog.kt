/*
 * Builds and shows a reward dialog. The reward's incentive text and icon are placed into an
 * inflated layout, and the dialog window is made transparent so only that layout shows. A tap on
 * the layout's background view dismisses it.
 */
package app.pickable.android.browser.views

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.pickable.android.browser.R
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.models.Reward

object RewardIncentiveDialog {
    @JvmStatic
    fun show(activity: Activity, reward: Reward) {
        val builder = AlertDialog.Builder(activity)

        val inflater = activity.layoutInflater
        // Inflated without a parent because the dialog supplies its own container.
        val view = inflater.inflate(R.layout.dialog_reward_incentive, null)
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val incentiveTextView = view.findViewById<TextView>(R.id.rewardIncentiveTextView)
        incentiveTextView.text = reward.incentiveText

        val giftImageView = view.findViewById<ImageView>(R.id.rewardGiftImageView)
        // A null icon throws IllegalArgumentException here, before show is called, so no dialog
        // appears.
        giftImageView.loadPicture(requireNotNull(reward.icon))

        val backgroundFrameLayout = view.findViewById<View>(R.id.dialogBackgroundFrameLayout)
        backgroundFrameLayout.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }
}
