/*
 * Builds an explicit ACTION_VIEW Intent that targets an AddressableActivity's class name inside
 * the fixed package PACKAGE_NAME.
 */
package app.pickable.android.commons

import android.content.Intent

private const val PACKAGE_NAME = "app.pickable.android"

object ActivityHelper {
    @JvmStatic
    fun intentTo(addressableActivity: AddressableActivity): Intent {
        return Intent(Intent.ACTION_VIEW)
            .setClassName(PACKAGE_NAME, addressableActivity.className)
    }
}
