/*
 * Pairs a key with a display value; toString returns only value, never key.
 */
package app.pickable.android.contactus.views

data class SpinnerReasonContent(
    val key: String,
    val value: String
) {
    override fun toString(): String {
        return this.value
    }
}
