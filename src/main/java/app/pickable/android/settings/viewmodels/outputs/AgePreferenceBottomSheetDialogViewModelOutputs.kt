/*
 * Results the age dialog observes: the stored UserSettings used to preset the range, and an event
 * once a save succeeds.
 */
package app.pickable.android.settings.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.UserSettings

import io.reactivex.Observable

interface AgePreferenceBottomSheetDialogViewModelOutputs {
  fun previousUserSettings(): Observable<UserSettings>

  fun updateAgePreferenceSuccessfully(): Observable<Irrelevant>
}
