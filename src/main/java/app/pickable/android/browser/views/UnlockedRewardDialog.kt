/*
 * Shows a dialog announcing an unlocked reward, with the reward's title and subtitle. If the
 * reward has an animation URL, that Lottie animation plays first; when it ends, the animation view
 * is hidden and the reward's picture is loaded in its place. Without an animation, the picture is
 * loaded straight away. Tapping the background frame dismisses the dialog.
 */
package app.pickable.android.browser.views

import android.animation.Animator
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
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.JvmStatic

object UnlockedRewardDialog {

  @JvmStatic
  fun show(activity: Activity, reward: Reward) {
    val builder = AlertDialog.Builder(activity)
    val layoutInflater = activity.layoutInflater
    val dialogView = layoutInflater.inflate(R.layout.dialog_unlocked_reward, null)

    builder.setView(dialogView)
    val alertDialog = builder.create()

    // The transparent window background leaves the inflated layout to draw everything the user
    // sees, including the background frame that closes the dialog when tapped.
    alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val titleTextView: TextView = dialogView.findViewById(R.id.rewardUnlockedTitleTextView)
    titleTextView.text = reward.title
    val subtitleTextView: TextView = dialogView.findViewById(R.id.rewardUnlockedSubtitleTextView)
    subtitleTextView.text = reward.subtitle
    val rewardLottieAnimationView =
        dialogView.findViewById<LottieAnimationView>(R.id.rewardLottieAnimationView)
    val rewardImageView = dialogView.findViewById<ImageView>(R.id.rewardImageView)

    if (reward.anim != null) {
      rewardLottieAnimationView.setAnimationFromUrl(reward.anim)
      rewardLottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator?) {
        }

        // Only a normal end swaps the animation for the picture. A cancel or repeat leaves the
        // animation view as it is.
        override fun onAnimationEnd(animation: Animator?) {
          rewardLottieAnimationView.visibility = View.GONE

          // A reward with an animation but no picture passes show() without error and throws
          // IllegalArgumentException here, when the animation ends.
          val picture = requireNotNull(reward.picture)
          rewardImageView.loadPicture(picture)
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

      })
    } else {
      // With no animation the picture is required at once, so a null picture throws before the
      // dialog is shown.
      val picture = requireNotNull(reward.picture)
      rewardImageView.loadPicture(picture)
    }

    val backgroundFrameLayout = dialogView.findViewById<View>(R.id.dialogBackgroundFrameLayout)
    // The whole background frame acts as the tap target that closes the dialog.
    backgroundFrameLayout.setOnClickListener {
      alertDialog.dismiss()
    }

    alertDialog.show()
  }
}
