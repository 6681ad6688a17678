/*
 * Streams the settings screen observes. Boolean streams say whether optional rows are shown, and
 * NavigationState streams ask for a preference dialog or the next screen. Irrelevant streams are
 * one-shot triggers for back, dialogs and external launches. displayWomenPreferences and
 * displayGenderInterestedInInfo carry the UserSettings and UserMe to render.
 */
package app.pickable.android.settings.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SettingsViewModelOutputs {

  fun back(): Observable<Irrelevant>

  fun displayHeightPreference(): Observable<Boolean>

  fun displayAgePreference(): Observable<Boolean>

  fun displayHeightPreferenceDialog(): Observable<NavigationState>

  fun displayAgePreferenceDialog(): Observable<NavigationState>

  fun showInviteYourCrush(): Observable<Boolean>

  fun displayInviteYourCrushDialog(): Observable<Irrelevant>

  fun displayRedeemVoucher(): Observable<Boolean>

  fun displaySubscription(): Observable<Boolean>

  fun displayWomenPreferences(): Observable<UserSettings>

  fun displayGenderInterestedInInfo(): Observable<UserMe>

  fun displayPreferenceLockedDialog(): Observable<Irrelevant>

  fun launchPrivacyPolicy(): Observable<Irrelevant>

  fun launchTerms(): Observable<Irrelevant>

  fun launchFAQ(): Observable<Irrelevant>

  fun launchGooglePlay(): Observable<Irrelevant>

  fun nextNavigationState(): Observable<NavigationState>
}
