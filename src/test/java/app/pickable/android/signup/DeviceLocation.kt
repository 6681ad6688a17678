/*
 * Makes the app's Play services location calls answer from one shared object during tests: a test
 * sets DeviceLocation, and the two shadows read it whenever the app asks for the last location,
 * for updates or for a settings check. All calls return tasks that are already complete. Calling
 * at clears settingsFailure, so a test that wants a failing settings check must set the failure
 * after at.
 */
package app.pickable.android.signup

import android.location.Location
import android.os.Handler
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's location service (Play services, which Robolectric has not) for the tests that
 * name these shadows: the device is at [location] (null: no fix yet) and its settings answer with
 * [settingsFailure] or are satisfied.
 */
object DeviceLocation {
    var location: Location? = null
    var settingsFailure: Exception? = null

    /**
     * Sets a fix that carries only latitude and longitude. For example, at(48.85, 2.35) makes
     * getLastLocation and every update report that point, and it lets the settings check succeed.
     */
    fun at(latitude: Double, longitude: Double) {
        location = Location("fused").apply { this.latitude = latitude; this.longitude = longitude }
        settingsFailure = null
    }
}

/**
 * Takes the place of the provider client only in tests whose Config lists it and instruments the
 * location package.
 */
@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {
    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult(DeviceLocation.location)

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        DeviceLocation.location?.let {
            // The update is posted rather than called, so it reaches the callback only when that
            // looper next runs, after requestLocationUpdates has returned. With no looper given,
            // the calling thread's looper is used and must exist. With no location set, no update
            // is ever sent.
            Handler(looper ?: Looper.myLooper()!!).post { callback.onLocationResult(LocationResult.create(listOf(it))) }
        }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> = Tasks.forResult(null)
}

@Implements(SettingsClient::class)
class ShadowSettingsClient {
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        DeviceLocation.settingsFailure?.let { Tasks.forException<LocationSettingsResponse>(it) } ?: Tasks.forResult(LocationSettingsResponse())
}
