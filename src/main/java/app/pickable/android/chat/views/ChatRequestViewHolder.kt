/*
 * Renders one received chat request as a round picture whose card and countdown ring are coloured
 * by the request's kind. When the request has an expiration, it also runs a one-second
 * CountDownTimer that drains the ring toward zero. bindData must run before onBind, because onBind
 * reads the lateinit request that bindData sets. The timer lives in a nullable field shared by
 * onBind, start, stop and an attach-state listener: stop cancels and clears it, start replaces it,
 * and the listener restarts it through onBind when the row returns to the window. When the timer
 * finishes, the expiry callback gets the row's current layout position.
 */
package app.pickable.android.chat.views

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import app.pickable.android.chat.R
import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.core.libs.extensions.loadCirclePicture
import app.pickable.android.core.libs.ui.BaseViewHolder
import app.pickable.android.core.models.ChatRequest

import com.mikhaellopez.circularprogressbar.CircularProgressBar

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ChatRequestViewHolder(view: View, private val _listener: Listener?) :
    BaseViewHolder(view) {

    /**
     * Callbacks for a tap on the request and for the end of its countdown; the listener is
     * nullable, so both calls are skipped when none is given.
     */
    interface Listener {
        fun onChatRequestClick(chatRequest: ChatRequest)
        fun onChatRequestExpired(position: Int, chatRequest: ChatRequest)
    }

    private lateinit var _chatRequest: ChatRequest

    private val _chatRequestReceivedCardView: CardView by bind(R.id.chatRequestReceivedCardView)
    private val _chatRequestIconBoostImageView: ImageView by bind(R.id.chatRequestIconBoostImageView)
    private val _chatRequestLinearLayout: LinearLayout by bind(R.id.chatRequestLinearLayout)
    private val _chatRequestImageView: ImageView by bind(R.id.chatRequestImageView)
    private val _chatRequestCountDownCircularProgressBar: CircularProgressBar by bind(R.id.chatRequestCountDownCircularProgressBar)
    private val _chatRequestExpireTextView: TextView by bind(R.id.chatRequestExpireTextView)

    /**
     * Non-null only while a countdown runs; the attach listener checks for null so it never starts
     * a second timer over a live one.
     */
    private var _countDownTimer: CountDownTimer? = null

    init {
        // The countdown stops when the row leaves the window and starts again from the clock when
        // it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The isInitialized check covers a row attached before any data was bound, where
                // reading the lateinit request would throw.
                if (_countDownTimer == null && ::_chatRequest.isInitialized && !_chatRequest.expiration.isNullOrEmpty()) onBind()
            }

            override fun onViewDetachedFromWindow(view: View) = stop()
        })
    }

    override fun bindData(data: Any) {
        _chatRequest = data as ChatRequest
    }

    override fun onBind() {
        _chatRequestImageView.loadCirclePicture(
            _chatRequest.picture,
            _chatRequest.picture.transformation != null
        )
        _chatRequestLinearLayout.setOnClickListener {
            _listener?.onChatRequestClick(_chatRequest)
        }
        // A boost wins over anonymity, so a boosted anonymous request gets the boost colour and
        // icon.
        if (_chatRequest.boost != null) {
            _chatRequestCountDownCircularProgressBar.setBackgroundColor(
                ContextCompat.getColor(
                    context(),
                    app.pickable.android.R.color.orangePeel
                )
            )
            _chatRequestReceivedCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context(),
                    app.pickable.android.R.color.orangePeel
                )
            )
            _chatRequestIconBoostImageView.visibility = View.VISIBLE
        } else if (_chatRequest.isAnonymous) {
            _chatRequestCountDownCircularProgressBar.setBackgroundColor(
                ContextCompat.getColor(
                    context(),
                    app.pickable.android.R.color.black
                )
            )
            _chatRequestReceivedCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context(),
                    app.pickable.android.R.color.black
                )
            )
            _chatRequestIconBoostImageView.visibility = View.INVISIBLE
        } else {
            _chatRequestCountDownCircularProgressBar.setBackgroundColor(
                ContextCompat.getColor(
                    context(),
                    app.pickable.android.R.color.colorAccent
                )
            )
            _chatRequestReceivedCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context(),
                    app.pickable.android.R.color.colorAccent
                )
            )
            _chatRequestIconBoostImageView.visibility = View.INVISIBLE
        }
        if (!_chatRequest.expiration.isNullOrEmpty()) {
            _chatRequestExpireTextView.visibility = View.VISIBLE
            _chatRequestCountDownCircularProgressBar.visibility = View.VISIBLE
            // Both timestamps are read by Joda-Time as UTC instants and reduced to epoch
            // milliseconds.
            val startDateTime = DateTime(_chatRequest.created, DateTimeZone.UTC).millis
            val endDatetime = DateTime(_chatRequest.expiration, DateTimeZone.UTC).millis
            val millisInFuture = endDatetime - DateTime.now().millis
            // Remaining time as a percentage of the request's whole lifetime
            val progress = if (endDatetime > startDateTime)
                ((endDatetime - DateTime.now().millis) * 100 / (endDatetime - startDateTime)).toFloat() else 0f
            // The integer division runs before toFloat, so the value is a whole percent: created
            // at 0, expiring at 100000 ms and now at 25000 gives 75000 * 100 / 100000 = 75.
            _chatRequestCountDownCircularProgressBar.progress = progress
            start(millisInFuture, startDateTime, endDatetime)
            return
        }
        // With no expiration, any timer left from an earlier binding of this recycled row is
        // cancelled before the ring and text are hidden.
        stop()
        _chatRequestCountDownCircularProgressBar.visibility = View.INVISIBLE
        _chatRequestExpireTextView.visibility = View.GONE
    }

    private fun start(millisInFuture: Long, startDateTime: Long, endDateTime: Long) {
        // Cancelling first keeps a rebind from leaving an older timer running alongside the new
        // one.
        stop()
        _countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onFinish() {
                // layoutPosition is read when the timer finishes, so it reflects moves made since
                // binding.
                _listener?.onChatRequestExpired(layoutPosition, _chatRequest)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Progress is recomputed from the wall clock rather than from millisUntilFinished,
                // using the same formula as onBind; a zero or negative lifetime skips the update
                // and so avoids dividing by zero.
                val duration = endDateTime - startDateTime
                if (duration > 0) {
                    val progress =
                        ((endDateTime - DateTime.now().millis) * 100 / (endDateTime - startDateTime)).toFloat()
                    _chatRequestCountDownCircularProgressBar.setProgressWithAnimation(progress)
                }
            }
        }

        _countDownTimer?.start()
    }

    private fun stop() {
        // Clearing the field lets the attach listener start the countdown again later.
        _countDownTimer?.let {
            it.cancel()
            _countDownTimer = null
        }
    }
}
