/*
 * Backend stand-in (see Backend.kt): the onboarding screens.
 */
package app.pickable.backend

object OnboardingArea : Area {
    override fun install(backend: Backend) {
    }
}
