/*
 * Maps the current state of one runtime permission to a PermissionStatus, only reading it and
 * never requesting it.
 */
package app.pickable.android.core.libs.permissions

import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionResolver {

    @JvmStatic
    fun resolve(activity: AppCompatActivity, androidPermissionName: String): PermissionStatus {

        // When the permission is not granted, an expected rationale gives DENIED and no rationale
        // gives PERMANENTLY_DENIED.
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,androidPermissionName)) {
                return PermissionStatus.DENIED
            } else {
                return PermissionStatus.PERMANENTLY_DENIED
            }

        } else {
            return PermissionStatus.GRANTED
        }
    }


}
