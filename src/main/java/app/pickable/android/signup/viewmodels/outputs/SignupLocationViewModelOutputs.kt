/*
 * Location step outputs, which the screen observes and acts on. They ask it to resolve a settings
 * exception, start normal or forced location updates, and check the permission state. They also
 * drive the permission dialog, the snackbar, the denied views and the settings screen. The rest
 * carry loading and button state and the next navigation state.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import com.google.android.gms.common.api.ApiException

import io.reactivex.Observable

interface SignupLocationViewModelOutputs {
    fun back(): Observable<Irrelevant>
    /**
     * Carries the settings exception back to the screen, which holds the context needed to act on
     * it.
     */
    fun showResolvableApiException(): Observable<ApiException>
    fun startLocationUpdates(): Observable<Irrelevant>
    fun startForceLocationUpdates(): Observable<Irrelevant>
    fun checkLocationPermissionState(): Observable<Irrelevant>

    fun showSnackbarPermissionDenied(): Observable<Irrelevant>
    fun showPermissionDeniedViews(): Observable<Irrelevant>
    fun showPermissionSystemDialog(): Observable<Irrelevant>
    fun launchPermissionSettings(): Observable<Irrelevant>

    /**
     * Emits true to show the loading view and false to hide it.
     */
    fun showLoadingView(): Observable<Boolean>
    fun nextNavigationState(): Observable<NavigationState>
    fun enableShareLocationButton(): Observable<Boolean>
}
