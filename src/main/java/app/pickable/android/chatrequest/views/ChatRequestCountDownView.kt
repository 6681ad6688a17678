/*
 * Shows how long a chat request has left, using a text label and a circular progress bar that an
 * Android CountDownTimer updates once per second; the listener is told when time runs out.
 * setCountDown parses ISO start and end dates as UTC, sets the first progress value and hands the
 * span to start. Detaching cancels the timer but keeps the span, so reattaching starts a new timer
 * from the current time. The span is cleared only when a timer finishes.
 */
package app.pickable.android.chatrequest.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.pickable.android.chatrequest.R
import app.pickable.android.core.libs.extensions.bind

import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * This class is a custom view to display the chatRequest expiration countdown & update it in real time.
 */

class ChatRequestCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    private val _chatRequestCountDownCircularProgressBar: CircularProgressBar by bind(R.id.chatRequestCountDownCircularProgressBar)
    private val _chatRequestCountDownTextView: TextView by bind(R.id.chatRequestCountDownTextView)
    private val _iconBoostFrameLayout: FrameLayout by bind(R.id.iconBoostFrameLayout)
    private var _countDownTimer: CountDownTimer? = null
    /**
     * Receives onChatRequestExpired. It may stay null, in which case expiry only clears the span.
     */
    private var _listener: Listener? = null
    /**
     * Start and end millis of the countdown that has not finished yet, so it can start again on attach.
     */
    private var _countDownSpan: Pair<Long, Long>? = null

    /**
     * Inflates the layout with attachToRoot true, so the bound child views exist inside this
     * layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_request_count_down, this, true)
    }

    fun setListener(listener: Listener) {
        _listener = listener
    }

    /**
     * Example: start at 0 h, end at 10 h, now at 7.5 h gives 2.5 h left and progress 2.5 * 100 /
     * 10 = 25. The arithmetic uses Long division before toFloat, so fractions of a percent are
     * dropped.
     */
    fun setCountDown(startDate: String, endDate: String) {
        val startMillis = DateTime(startDate, DateTimeZone.UTC).millis
        val endMillis = DateTime(endDate, DateTimeZone.UTC).millis
        val timeMillis = DateTime.now().millis
        // Despite its name, this is the time remaining until the end date, and it becomes the
        // timer's duration.
        val elapsedCountDown = endMillis - timeMillis
        // The guard skips progress when the span is zero or negative, which avoids dividing by
        // zero.
        if ((endMillis - startMillis) > 0) _chatRequestCountDownCircularProgressBar.progress =
            ((endMillis - DateTime.now().millis) * 100 / (endMillis - startMillis)).toFloat()
        start(_chatRequestCountDownTextView, elapsedCountDown, startMillis, endMillis)
    }

    fun isBoostedChatRequest(isBoosted: Boolean) {
        _iconBoostFrameLayout.visibility = if (isBoosted) View.VISIBLE else View.GONE
    }

    fun isAnonymousChatRequest(isAnonymous: Boolean) {
        _chatRequestCountDownCircularProgressBar.apply {
            progressBarColor = if (isAnonymous) {
                ContextCompat.getColor(this@ChatRequestCountDownView.context, app.pickable.android.R.color.black)
            } else {
                ContextCompat.getColor(this@ChatRequestCountDownView.context, app.pickable.android.R.color.colorAccent)
            }
        }
    }

    private fun start(textView: TextView, dateToTest: Long, startMillis: Long, endMillis: Long) {
        // Cancels any running timer first, so repeated setCountDown calls never leave two timers
        // updating the same views.
        stop()
        _countDownSpan = startMillis to endMillis
        _countDownTimer = object : CountDownTimer(dateToTest, 1000) {
            override fun onFinish() {
                // Clearing the span here keeps onAttachedToWindow from restarting a countdown that
                // has already ended.
                _countDownSpan = null
                _listener?.onChatRequestExpired()
            }

            // Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3,725 - 62 * 60 = 5
            // seconds.
            override fun onTick(millisUntilFinished: Long) {
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.MILLISECONDS.toMinutes(TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )

                when {
                    // hours / 24 is Long division before roundToInt, so 47 hours shows 1 day.
                    // Exactly 24 hours falls to the hours branch.
                    hours > 24 -> textView.text = String.format(context.getString(app.pickable.android.R.string.chat_all_received_days), (hours / 24).toDouble().roundToInt().toString())
                    hours in 1..24 -> textView.text = String.format(context.getString(app.pickable.android.R.string.chat_all_received_hours), hours.toString())
                    // Below one hour the label shows minutes, and below one minute it shows
                    // seconds.
                    hours < 1L && minutes >= 1 -> textView.text = String.format(context.getString(app.pickable.android.R.string.chat_all_received_minutes), minutes.toString())
                    hours < 1L && minutes < 1 -> textView.text = String.format(context.getString(app.pickable.android.R.string.chat_all_received_seconds), seconds.toString())
                }
                // Progress is recomputed from the current clock, not from millisUntilFinished, and
                // is animated on each tick.
                if ((endMillis - startMillis) > 0) _chatRequestCountDownCircularProgressBar.setProgressWithAnimation(
                    ((endMillis - DateTime.now().millis) * 100 / (endMillis - startMillis)).toFloat())
            }
        }.start()
    }

    /**
     * Restarts only when no timer is running and an unfinished span remains. The duration is
     * recomputed from now, so time spent detached still counts down.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (_countDownTimer == null) _countDownSpan?.let { (startMillis, endMillis) ->
            start(_chatRequestCountDownTextView, endMillis - DateTime.now().millis, startMillis, endMillis)
        }
    }

    /**
     * Stops the timer so it does not keep updating views while off screen. The span is left in
     * place for reattachment.
     */
    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    /**
     * Setting the field to null lets onAttachedToWindow see that no timer is running.
     */
    private fun stop() {
        _countDownTimer?.apply {
            cancel()
            _countDownTimer = null
        }
    }

    /**
     * onChatRequestExpired is called from onFinish, once for each timer that runs to the end.
     */
    interface Listener {
        fun onChatRequestExpired()
    }
}
