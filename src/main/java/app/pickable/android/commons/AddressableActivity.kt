/*
 * Contract for anything passed to ActivityHelper.intentTo: className must be a fully qualified
 * activity class name.
 */
package app.pickable.android.commons

interface AddressableActivity {
    val className: String
}
