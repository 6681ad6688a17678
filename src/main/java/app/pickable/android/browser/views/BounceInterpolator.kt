/*
 * Maps progress t to 1 − e^(−t/amplitude)·cos(frequency·t), a damped oscillation that starts at 0
 * and settles around 1.
 */
package app.pickable.android.browser.views

import android.view.animation.Interpolator

class BounceInterpolator(private val _amplitude: Double = 1.0, private val _frequency: Double = 10.0) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        return (-1 * Math.pow(Math.E, -input / _amplitude) * Math.cos(_frequency * input) + 1).toFloat()
    }
}
