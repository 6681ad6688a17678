package app.pickable.android.settings.views

/**
 * Height bounds in centimetres, spanning 100 cm from 120 to 220.
 */
private const val MAX_HEIGHT_CM = 220
private const val MIN_HEIGHT_CM = 120
