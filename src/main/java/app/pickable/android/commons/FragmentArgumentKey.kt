/*
 * Bundle key from which BundleNavigationStateExtra reads the parcelled NavigationState.
 */
package app.pickable.android.commons

object FragmentArgumentKey {
    const val KEY_NAVIGATION_STATE = "KEY_NAVIGATION_STATE"
}
