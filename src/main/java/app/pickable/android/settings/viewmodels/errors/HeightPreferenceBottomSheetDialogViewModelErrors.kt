package app.pickable.android.settings.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

/**
 * API failures of a save carry an ErrorEnvelope. Network failures emit Irrelevant.
 */
interface HeightPreferenceBottomSheetDialogViewModelErrors {
    fun updateHeightPreferenceApiError(): Observable<ErrorEnvelope>
    fun updateHeightPreferenceNetworkError(): Observable<Irrelevant>
}
