/*
 * Animates one card view off screen to the left, right or top. Each click method records the
 * card's current position and rotation, tells the callback the direction, computes end values for
 * x, y and rotation, and runs one ValueAnimator that applies them as offsets from the recorded
 * start. The callback gets the progress on every frame and is told when the card has gone off
 * screen. The Koloda reference supplies the parent width and maximum card width used for the
 * horizontal distance.
 */
package app.pickable.android.browser.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

internal class CardOperator(
    private val _koloda: Koloda,
    cardView: View,
    val adapterPosition: Int,
    val cardCallback: CardCallback
) {

    // Card view, all operations is applying to it
    var cardView: View

    // current card's initial position and rotation
    private var initialCardPositionX: Float = 0f
    private var initialCardPositionY: Float = 0f
    private var initialCardRotation: Float = 0f

    init {
        this.cardView = cardView
    }

    /**
     * The direction callback fires before the animation starts, not after it.
     */
    private fun animateOffScreen(duration: Long, notify: Boolean, direction: Direction) {
        // Remember the card's starting position and rotation
        initialCardPositionX = cardView.x
        initialCardPositionY = cardView.y
        initialCardRotation = cardView.rotation

        val xOffsetMultiplier: Float
        val xRotationMultiplier: Float
        val yOffsetMultiplier: Float
        val xRandomOffset: Float
        val yRandomOffset: Float

        when (direction) {
            Direction.RIGHT -> {
                cardCallback.onCardMovedOnClickRight(adapterPosition, cardView, notify)
                xRandomOffset = 0f
                // With MAX_SHIFT_PERCENTAGE at -0.4, the shift stays within ±20% of the card
                // height: random 0.75 on a 500 px card gives 0.25 × -0.4 × 500 = -50 px.
                yRandomOffset = ((Math.random() - 0.5) * MAX_SHIFT_PERCENTAGE * cardView.height).toFloat()
                xOffsetMultiplier = 1F
                xRotationMultiplier = 1F
                yOffsetMultiplier = 0F
            }
            Direction.LEFT -> {
                cardCallback.onCardMovedOnClickLeft(adapterPosition, cardView, notify)
                xRandomOffset = 0f
                yRandomOffset = ((Math.random() - 0.5) * MAX_SHIFT_PERCENTAGE * cardView.height).toFloat()
                xOffsetMultiplier = -1F
                xRotationMultiplier = -1F
                yOffsetMultiplier = 0F
            }
            else -> {
                cardCallback.onCardMovedOnClickTop(adapterPosition, cardView, notify)
                xRandomOffset = ((Math.random() - 0.5) * MAX_SHIFT_PERCENTAGE * cardView.width).toFloat()
                yRandomOffset = 0f
                xOffsetMultiplier = 0F
                // A top swipe still tilts by 0.3 of ROTATION_CARD.
                xRotationMultiplier = 0.3F
                yOffsetMultiplier = -1F
            }
        }

        val x = initialCardPositionX + xOffsetMultiplier * calculateTransition() + xRandomOffset
        val xAnimationProperty = PropertyValuesHolder.ofFloat("x", initialCardPositionX, x)

        // For left and right this gives 2·y plus the random shift. For top it reduces to y −
        // height: with y 100 and height 500 the end is -400.
        val y = 2 * initialCardPositionY + yOffsetMultiplier * (initialCardPositionY + cardView.height) + yRandomOffset
        val yAnimationProperty = PropertyValuesHolder.ofFloat("y", initialCardPositionY, y)

        // ROTATION_CARD is -20, so the end rotation is start +20° for right, −20° for left and +6°
        // for top.
        val rotation = (initialCardRotation - xRotationMultiplier * ROTATION_CARD)
        val rotationAnimationProperty = PropertyValuesHolder.ofFloat("rotation", initialCardRotation, rotation)

        animateCardOffScreen(duration, xAnimationProperty, yAnimationProperty, rotationAnimationProperty)
    }

    internal fun onClickRight() {
        // Unlike the left and top methods, right always passes notify as true.
        animateOffScreen(DEFAULT_OFF_SCREEN_ANIMATION_DURATION, true, Direction.RIGHT)
    }

    internal fun onClickLeft(notify: Boolean) {
        animateOffScreen(DEFAULT_OFF_SCREEN_ANIMATION_DURATION, notify, Direction.LEFT)
    }

    internal fun onClickTop(notify: Boolean) {
        animateOffScreen(DEFAULT_OFF_SCREEN_ANIMATION_DURATION, notify, Direction.TOP)
    }

    /**
     * Calculate transition difference value
     * @return value of transition difference
     */
    private fun calculateTransition(): Float {
        val maxCardWidth = _koloda.getMaxCardWidth(cardView)
        // Example: parent width 1000, card width 800, x 100, max width 800 gives 1000 − 100 + 100
        // + 400 = 1400 px.
        return (_koloda.parentWidth - (_koloda.parentWidth - cardView.width) / 2 + cardView.x + Math.abs(maxCardWidth / 2)).toFloat()
    }

    private fun animateCardOffScreen(duration: Long, pvhX: PropertyValuesHolder,
                                     pvhY: PropertyValuesHolder, pvhR: PropertyValuesHolder) {
        // The card stays disabled after the animation; nothing here enables it again.
        cardView.isEnabled = false

        val cardAnimationSet = ValueAnimator()

        cardAnimationSet.setValues(pvhX, pvhY, pvhR)
        cardAnimationSet.interpolator = DecelerateInterpolator()
        cardAnimationSet.duration = duration
        // The animated values are absolute positions, so the start is subtracted to turn them into
        // translation and rotation offsets.
        cardAnimationSet.addUpdateListener { animation ->
            cardView.translationX = animation.getAnimatedValue("x")
                    as Float - initialCardPositionX
            cardView.translationY = animation.getAnimatedValue("y")
                    as Float - initialCardPositionY
            cardView.rotation = animation.getAnimatedValue("rotation")
                    as Float - initialCardRotation

            // The animation's fraction, from 0 to 1, is passed as sideProgress.
            cardCallback.onCardOffset(adapterPosition, cardView, animation.animatedFraction)
        }
        cardAnimationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Android also calls onAnimationEnd after a cancel, so this callback can fire
                // without the card reaching its target.
                cardCallback.onCardOffScreen(adapterPosition, cardView)
            }
        })
        cardAnimationSet.start()
    }


    enum class Direction {
        LEFT, RIGHT, TOP
    }

    companion object {
        private const val DEFAULT_OFF_SCREEN_ANIMATION_DURATION = 350L
        private const val ROTATION_CARD = -20f
        private const val MAX_SHIFT_PERCENTAGE = -.4F
    }
}
