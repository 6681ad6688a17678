/*
 * Gates camera use on two runtime permissions, CAMERA and WRITE_EXTERNAL_STORAGE.
 * checkCameraPermissionState reads their current status without prompting and runs one of two
 * callbacks. showPermissionSystemDialog asks the system for both permissions through Dexter and
 * reports the outcome the same way. The two methods share no state, so the caller decides when
 * each one runs.
 */
package app.pickable.android.commons

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import app.pickable.android.core.libs.permissions.PermissionResolver
import app.pickable.android.core.libs.permissions.PermissionStatus
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import io.reactivex.functions.Action

object CameraPermission {
    @Throws(Exception::class)
    fun checkCameraPermissionState(
        activity: AppCompatActivity,
        cameraPermissionPreviouslyGranted: Action,
        cameraPermissionNotYetGranted: Action
    ) {
        val writePermissionState = PermissionResolver.resolve(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cameraPermissionState = PermissionResolver.resolve(activity, Manifest.permission.CAMERA)

        // Both permissions must be granted. For example, CAMERA granted with write storage denied
        // still runs cameraPermissionNotYetGranted.
        if (writePermissionState == PermissionStatus.GRANTED && cameraPermissionState == PermissionStatus.GRANTED) {
            cameraPermissionPreviouslyGranted.run()
        } else {
            cameraPermissionNotYetGranted.run()
        }
    }

    fun showPermissionSystemDialog(
        activity: AppCompatActivity,
        onCameraPermissionGrant: Action,
        onCameraPermissionDeny: Action
    ) {
        Dexter.withActivity(activity)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // A single denial among the two requested permissions runs the deny callback.
                    // The grant callback runs only when no permission was denied.
                    if (!report.deniedPermissionResponses.isEmpty()) {
                        onCameraPermissionDeny.run()
                    } else {
                        onCameraPermissionGrant.run()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    // No rationale is shown here; the permission request simply proceeds.
                    token.continuePermissionRequest()
                }
            })
            .onSameThread()
            .check()
    }
}
