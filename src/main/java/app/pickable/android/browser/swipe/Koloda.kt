/*
 * Deals adapter views into a stack of at most three cards and turns horizontal drags into swipes,
 * each card handled by a CardOperator built with this view as its callback. A drag or a perform
 * call reaches the top CardOperator, and the callbacks below take the card out: leaveDeck drops it
 * from _cards and fillDeck deals the next adapter position, while its view is removed only when it
 * is off screen. _cards and _nextPosition are the shared state, and the adapter's change
 * notifications only ever add cards from _nextPosition on.
 */
package app.pickable.android.browser.swipe

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.BaseAdapter
import android.widget.FrameLayout

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * A deck of cards built from an adapter: the top card leaves to the right (like), to the left
 * (pass) or to the top (removed), by a drag or by a button. The cards under the top one wait in
 * the deck, a few at a time.
 */
class Koloda @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), CardCallback {

    /**
     * Without a listener, drags still move cards, but the buttons do nothing and no swipe is
     * reported.
     */
    private var _adapter: BaseAdapter? = null
    private var _listener: KolodaListener? = null

    /** The cards still in the deck, top first. */
    private val _cards = ArrayList<CardOperator>()

    /** The adapter position of the next card to put at the bottom of the deck. */
    private var _nextPosition = 0

    /**
     * Minimum horizontal travel, in pixels, before a drag is taken from the card's children.
     */
    private val _touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var _downX = 0f

    /**
     * Deals cards only from _nextPosition on, so items added at the end join the deck while items
     * already dealt are not rebuilt.
     */
    private val _dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            fillDeck()
        }
    }

    /**
     * Falls back to this view's own width when the parent is not a View.
     */
    val parentWidth: Int
        get() = (parent as? View)?.width ?: width

    /**
     * Unregisters from the old adapter first, so that adapter's changes no longer deal cards here;
     * the deck then restarts from position 0.
     */
    fun setAdapter(adapter: BaseAdapter) {
        _adapter?.unregisterDataSetObserver(_dataSetObserver)
        _adapter = adapter
        adapter.registerDataSetObserver(_dataSetObserver)
        resetAdapterData()
        fillDeck()
    }

    fun setKolodaListener(listener: KolodaListener) {
        _listener = listener
    }

    /**
     * Drops every card; the deck starts again from the adapter's first item at its next change.
     */
    fun resetAdapterData() {
        removeAllViews()
        _cards.clear()
        _nextPosition = 0
    }

    /**
     * With an empty deck the button is ignored; otherwise the listener decides whether to answer
     * with onPerformLike.
     */
    fun onClickLike() {
        if (_cards.isNotEmpty()) _listener?.onClickLike()
    }

    fun onClickPass() {
        if (_cards.isNotEmpty()) _listener?.onClickPass()
    }

    fun onPerformLike() {
        // Acts on the top card even without a listener; an empty deck ignores it.
        _cards.firstOrNull()?.onClickRight()
    }

    fun onPerformPass() {
        // A pass always asks for notification with true, while a like passes no flag.
        _cards.firstOrNull()?.onClickLeft(true)
    }

    /**
     * Takes the top card away; [notify] is passed on to the card's move.
     */
    fun onPerformReport(notify: Boolean) {
        _cards.firstOrNull()?.onClickTop(notify)
    }

    /**
     * The width a card takes while it is rotated on its way out.
     */
    fun getMaxCardWidth(cardView: View): Float {
        // Width of the card's bounding box when tilted 20 degrees: a 300 by 400 card gives 300 ×
        // 0.940 + 400 × 0.342, about 419.
        val angle = Math.toRadians(MAX_ROTATION_DEGREES)
        return (cardView.width * cos(angle) + cardView.height * sin(angle)).toFloat()
    }

    /**
     * Returning true on a move takes the rest of the gesture from the card's children, so
     * onTouchEvent receives it with _downX already set by the down event here.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> _downX = event.x
            // A horizontal drag on the top card is the deck's, whatever view of the card got the
            // touch first.
            MotionEvent.ACTION_MOVE -> return _cards.isNotEmpty() && abs(event.x - _downX) > _touchSlop
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no card, false lets the gesture go elsewhere; otherwise true keeps every later
        // event of this gesture coming here.
        val topCard = _cards.firstOrNull() ?: return false
        val card = topCard.cardView
        val offset = event.x - _downX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> _downX = event.x
            MotionEvent.ACTION_MOVE -> {
                card.translationX = offset
                // Rotation grows with the drag: 270 px on a 1080 px wide deck gives 20 × 270 /
                // 1080 = 5 degrees. coerceAtLeast(1) keeps a zero width before layout from
                // dividing by zero.
                card.rotation = (MAX_ROTATION_DEGREES * offset / width.coerceAtLeast(1)).toFloat()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The card is put back first, whether or not it then leaves; a cancel never
                // swipes.
                card.translationX = 0f
                card.rotation = 0f
                // A drag over a third of the deck's width swipes the card out that way.
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(offset) > width / 3f) {
                    // On a 1080 px deck the limit is 360 px, so a 400 px drag right likes, and 400
                    // px left passes with notification.
                    if (offset > 0) topCard.onClickRight() else topCard.onClickLeft(true)
                }
            }
        }
        return true
    }

    override fun onCardMovedOnClickLeft(adapterPosition: Int, card: View, notify: Boolean) {
        leaveDeck(card)
        if (notify) _listener?.onCardSwipedLeft(adapterPosition)
    }

    /**
     * A move to the top never reaches the listener, whatever notify says.
     */
    override fun onCardMovedOnClickTop(adapterPosition: Int, card: View, notify: Boolean) {
        leaveDeck(card)
    }

    override fun onCardMovedOnClickRight(adapterPosition: Int, card: View, notify: Boolean) {
        leaveDeck(card)
        if (notify) _listener?.onCardSwipedRight(adapterPosition)
    }

    override fun onCardOffScreen(adapterPosition: Int, card: View) {
        // The view leaves only here, after its move, although the card already left _cards in
        // leaveDeck.
        removeView(card)
        // Empty only when no card is left and every adapter position has been dealt, for example
        // with 5 items, _nextPosition at 5 and _cards empty; a null adapter counts as 0 items.
        if (_cards.isEmpty() && _nextPosition >= (_adapter?.count ?: 0)) {
            _listener?.onEmptyDeck()
        }
    }

    override fun onCardOffset(adapterPosition: Int, card: View, sideProgress: Float) {
        // A card halfway to its side, at progress 0.5, is half transparent.
        card.alpha = 1f - sideProgress
    }

    /**
     * The moving card is no longer part of the deck: the next card becomes the top one and a new
     * one joins the bottom.
     */
    private fun leaveDeck(card: View) {
        // Matched by identity, so only that exact view is dropped; the view itself stays on screen
        // until onCardOffScreen.
        _cards.removeAll { it.cardView === card }
        fillDeck()
    }

    private fun fillDeck() {
        val adapter = _adapter ?: return
        // Each card is appended to _cards but inserted under every view. With 5 items, positions
        // 0, 1 and 2 are dealt, position 0 stays drawn on top as _cards[0], and _nextPosition
        // becomes 3.
        while (_cards.size < VISIBLE_CARDS && _nextPosition < adapter.count) {
            val position = _nextPosition++
            val cardView = adapter.getView(position, null, this)
            // Added under the cards already in the deck.
            addView(cardView, 0)
            _cards.add(CardOperator(this, cardView, position, this))
        }
    }

    companion object {
        /**
         * The deck never holds more than three cards.
         */
        private const val VISIBLE_CARDS = 3
        /**
         * The drag's rotation and getMaxCardWidth both use this angle.
         */
        private const val MAX_ROTATION_DEGREES = 20.0
    }
}
