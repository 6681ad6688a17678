/*
 * Shows a boost multiplier and counts down to the boost's end time, redrawing an mm:ss label and a
 * circular progress bar every second. setCountDown parses the start and end date strings in UTC
 * and restarts the CountDownTimer only when the end date changes. The timer is cancelled on detach
 * and rebuilt on reattach from the saved dates.
 */
package app.pickable.android.dashboard.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import app.pickable.android.core.libs.extensions.bind
import app.pickable.android.dashboard.R

import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class BoostCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    private val _boostCountDownCircularProgressBar: CircularProgressBar by bind(R.id.boostCountDownCircularProgressBar)
    private val _boostCountDownTextView: TextView by bind(R.id.boostCountDownTextView)
    private val _boostCountTextView: TextView by bind(R.id.boostCountTextView)

    /**
     * Holds the running timer, or null when none is running; onAttachedToWindow uses null to
     * decide whether to restart.
     */
    private var _countDownTimer: CountDownTimer? = null
    /**
     * Holds the end date of the current countdown; setCountDown compares against it, ignoring
     * case, so a repeated end date does nothing.
     */
    private var _currentEndDate: String? = null
    private var _currentStartDate: String? = null

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.view_boost_count_down, this, true)
    }

    fun setCount(count: Int) {
        _boostCountTextView.text = "${count}x"
    }

    fun setCountDown(startDate: String, endDate: String) {
        // An empty or unset end date, or a different end date, starts a new countdown; passing the
        // same end date again leaves the running timer untouched.
        if (_currentEndDate.isNullOrEmpty() || !_currentEndDate.equals(endDate, true)) {
            _currentEndDate = endDate
            _currentStartDate = startDate

            val boostStart = DateTime(startDate, DateTimeZone.UTC).millis
            val boostEnd = DateTime(endDate, DateTimeZone.UTC).millis

            // This is the remaining time in milliseconds and becomes the timer's duration.
            val delta = boostEnd - DateTime.now().millis
            // Guards against dividing by zero or by a negative span when the end is not after the
            // start.
            if ((boostEnd - boostStart) > 0)
                // Shows the remaining share as a percentage. For example, a 60-minute boost with
                // 15 minutes elapsed gives 45*100/60 = 75. The Long division runs before toFloat,
                // so the value is always a whole percent.
                _boostCountDownCircularProgressBar.progress = ((boostEnd - DateTime.now().millis) * 100 / (boostEnd - boostStart)).toFloat()

            start(_boostCountDownTextView, delta, boostStart, boostEnd)
        }
    }

    private fun start(textView: TextView, delta: Long, startMillis: Long, endMillis: Long) {
        // Cancels any previous timer first, so only one timer ever updates the views.
        this.stop()
        _countDownTimer = object : CountDownTimer(delta, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Takes total minutes minus the minutes in whole hours. For example, 3,725,000 ms
                // gives 62 - 60 = 2 minutes, and the seconds line gives 3725 - 3720 = 5, so the
                // label reads "02:05". Whole hours are not shown.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.MILLISECONDS.toMinutes(TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                textView.text = String.format("%02d:%02d", minutes, seconds)

                if ((endMillis - startMillis) > 0)
                    _boostCountDownCircularProgressBar.setProgressWithAnimation(((endMillis - DateTime.now().millis) * 100 / (endMillis - startMillis)).toFloat())
            }

            override fun onFinish() {
            }
        }
        _countDownTimer?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val startDate = _currentStartDate
        val endDate = _currentEndDate
        // Clearing _currentEndDate makes setCountDown pass its same-date check and start a fresh
        // timer, with progress recomputed from the current time.
        if (_countDownTimer == null && startDate != null && endDate != null) {
            _currentEndDate = null
            setCountDown(startDate, endDate)
        }
    }

    override fun onDetachedFromWindow() {
        // Stopping here also nulls the timer, which is the condition onAttachedToWindow checks
        // before restarting.
        stop()
        super.onDetachedFromWindow()
    }

    private fun stop() {
        if (_countDownTimer != null) {
            _countDownTimer?.cancel()
            _countDownTimer = null
        }
    }
}
