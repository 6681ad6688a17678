package app.pickable.android.browser.swipe

/**
 * What the swipe deck tells its owner. Positions are the adapter positions of the cards.
 */
interface KolodaListener {
    /**
     * The like button was pressed while a card is on top; the owner answers with
     * [Koloda.onPerformLike] to swipe it.
     */
    fun onClickLike()

    /**
     * The pass button was pressed while a card is on top; the owner answers with
     * [Koloda.onPerformPass].
     */
    fun onClickPass()

    /** The card left the deck to the right: a like. */
    fun onCardSwipedRight(position: Int)

    /** The card left the deck to the left: a pass. */
    fun onCardSwipedLeft(position: Int)

    /** The last card of the adapter left the deck. */
    fun onEmptyDeck()
}
