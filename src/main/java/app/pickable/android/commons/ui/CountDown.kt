/*
 * Shows a countdown in a TextView, updating it once per second as hours, minutes and seconds, and
 * tells the optional listener when the time runs out. Only one timer is held at a time: start
 * cancels any earlier timer through stop. A timer cancelled by stop never reaches the end
 * callback.
 */
package app.pickable.android.commons.ui

import android.os.CountDownTimer
import android.widget.TextView
import java.util.concurrent.TimeUnit

class CountDown(
    private val _listener: Listener? = null
) {

    interface Listener {
        fun onCountDownEnded()
    }

    private var _countDownTimer: CountDownTimer? = null

    fun start(textView: TextView, delta: Long, placeholder: String? = null) {
        stop()

        _countDownTimer = object : CountDownTimer(delta, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                // Minutes and seconds are remainders. For 3,725,000 ms, hours is 1, minutes is 62
                // minus 60, which is 2, and seconds is 3725 minus 3720, which is 5, giving
                // 01:02:05.
                val min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.MILLISECONDS.toMinutes(TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                val sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

                placeholder?.also {
                    textView.text = String.format(it, String.format("%02d:%02d:%02d", hour, min, sec))
                } ?: run {
                    textView.text = String.format("%02d:%02d:%02d", hour, min, sec)
                }
            }

            override fun onFinish() {
                _listener?.onCountDownEnded()
            }
        }.also {
            it.start()
        }
    }

    fun stop() {
        _countDownTimer?.also {
            it.cancel()
            _countDownTimer = null
        }
    }
}
