/*
 * Gates gallery access on the READ_EXTERNAL_STORAGE permission alone. checkGalleryPermissionState
 * reads the current status without prompting and runs one of two callbacks.
 * showPermissionSystemDialog requests the permission through Dexter's single-permission listener
 * and maps its granted and denied events onto the grant and deny callbacks.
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

object ExtStoragePermission {
    @Throws(Exception::class)
    fun checkGalleryPermissionState(
        activity: AppCompatActivity,
        galleryPermissionPreviouslyGranted: Action,
        galleryPermissionNotYetGranted: Action
    ) {
        val permissionState = PermissionResolver.resolve(activity, Manifest.permission.READ_EXTERNAL_STORAGE)

        // Any status other than GRANTED runs galleryPermissionNotYetGranted.
        if (permissionState === PermissionStatus.GRANTED) {
            galleryPermissionPreviouslyGranted.run()
        } else {
            galleryPermissionNotYetGranted.run()
        }
    }

    fun showPermissionSystemDialog(
        activity: AppCompatActivity,
        onGalleryPermissionGrant: Action,
        onGalleryPermissionDeny: Action
    ) {
        // onSameThread has Dexter deliver the listener callbacks on the thread that calls check.
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    onGalleryPermissionGrant.run()
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    // Skips any rationale UI and lets the request go on.
                    token.continuePermissionRequest()
                }

                // The response is not inspected, so every kind of denial runs the same callback.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    onGalleryPermissionDeny.run()
                }
            })
            .onSameThread()
            .check()
    }
}
