/*
 * Checks and requests the fine location permission, reporting the outcome through RxJava Action
 * callbacks. The check runs synchronously through PermissionResolver and picks one action straight
 * away. The request goes through Dexter, which shows the system dialog and calls one of the
 * actions once the user answers.
 */
package app.pickable.android.commons

import android.Manifest

import androidx.appcompat.app.AppCompatActivity

import app.pickable.android.core.libs.permissions.PermissionResolver
import app.pickable.android.core.libs.permissions.PermissionStatus

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import io.reactivex.functions.Action

object LocationPermission {

    /**
     * locationPermissionPreviouslyGranted => location permission already granted
     * locationPermissionNotYetGranted => location permission not granted yet
     */
    @Throws(Exception::class)
    fun checkLocationPermissionState(activity: AppCompatActivity, locationPermissionPreviouslyGranted: Action,
                                     locationPermissionNotYetGranted: Action) {
        // Any status other than GRANTED runs the not-yet-granted action, so exactly one of the two
        // actions runs per call.
        when (PermissionResolver.resolve(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionStatus.GRANTED -> locationPermissionPreviouslyGranted.run()
            else -> locationPermissionNotYetGranted.run()
        }
    }

    fun showPermissionSystemDialog(activity: AppCompatActivity, onLocationPermissionGrant: Action,
                                   onGalleryPermissionDeny: Action) {

        // onSameThread makes Dexter deliver the listener callbacks on the thread that called
        // check.
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) = onLocationPermissionGrant.run()

                    override fun onPermissionDenied(response: PermissionDeniedResponse) = onGalleryPermissionDeny.run()

                    // No rationale is shown: the request simply continues, so the system dialog
                    // appears straight away.
                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) = token.continuePermissionRequest()

                }).onSameThread().check()

    }
}
