/*
 * Five distinct integer request codes, 1 to 5; a duplicate value would make two results
 * indistinguishable.
 */
package app.pickable.android.commons

object ActivityRequestCodes {
    const val REQUEST_CODE_CHECK_LOCATION_SETTINGS = 1
    const val REQUEST_CODE_PICK_PICTURE_FROM_PHONE = 2
    const val REQUEST_CODE_PICK_PICTURE_FROM_CAMERA = 3
    const val REQUEST_CODE_SEND_CHAT_REQUEST = 4
    const val REQUEST_CODE_RESOLVE_HINT = 5
}
