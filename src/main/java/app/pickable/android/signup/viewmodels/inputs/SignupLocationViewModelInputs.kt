/*
 * Location step inputs, mixing user clicks with results the screen reports back. These results are
 * the outcome of the location-settings check, the last-location fetch and the permission state.
 * Permission state comes as not yet granted, previously granted, or granted or denied after the
 * request.
 */
package app.pickable.android.signup.viewmodels.inputs

import android.location.Location

import com.google.android.gms.common.api.ApiException

interface SignupLocationViewModelInputs {
    fun onBackClick()
    /**
     * Receives the Play services exception raised when the location-settings check is not
     * satisfied.
     */
    fun locationSettingsException(apiException: ApiException)
    fun locationSettingsSatisfied()
    fun lastLocation(location: Location)
    fun unableToFindLastLocation()
    fun onFetchLastLocationFailure()
    fun locationPermissionNotYetGranted()
    fun locationPermissionPreviouslyGranted()
    fun onLocationPermissionGrant()
    fun onLocationPermissionDeny()
    fun onShareLocationClick()
    fun onSnackBarButtonClick()
}
