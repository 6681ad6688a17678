package app.pickable.android.settings.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

/**
 * API failures of a save carry an ErrorEnvelope. Network failures emit Irrelevant.
 */
interface AgePreferenceBottomSheetDialogViewModelErrors {
    fun updateAgePreferenceApiError(): Observable<ErrorEnvelope>
    fun updateAgePreferenceNetworkError(): Observable<Irrelevant>
}
