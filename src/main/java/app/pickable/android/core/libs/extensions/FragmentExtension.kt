/*
 * Fragment versions of the activity toasts, shown through the host activity. requireActivity
 * throws IllegalStateException when the fragment is not attached.
 */
package app.pickable.android.core.libs.extensions

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import app.pickable.android.core.network.envelopes.ErrorEnvelope

fun Fragment.showToastError(@StringRes message: Int) {
    requireActivity().showToastError(message)
}

fun Fragment.showToastApiError(errorEnvelope: ErrorEnvelope) {
    requireActivity().showToastApiError(errorEnvelope)
}
