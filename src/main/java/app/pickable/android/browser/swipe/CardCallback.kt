/*
 * Receives a card's adapter position and view when it is sent left, top or right, on each
 * animation step with its progress, and when it leaves the screen.
 */
package app.pickable.android.browser.swipe

import android.view.View

interface CardCallback {

    fun onCardMovedOnClickLeft(adapterPosition: Int, card: View, notify:Boolean)

    fun onCardMovedOnClickTop(adapterPosition: Int, card: View, notify:Boolean)

    fun onCardMovedOnClickRight(adapterPosition: Int, card: View, notify:Boolean)

    fun onCardOffScreen(adapterPosition: Int, card: View)

    fun onCardOffset(adapterPosition: Int, card: View, sideProgress: Float)
}
