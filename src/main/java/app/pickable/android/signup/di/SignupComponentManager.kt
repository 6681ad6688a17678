/*
 * Builds the SignupComponent on first request and returns that same instance until
 * destroySignupComponent clears it.
 */
package app.pickable.android.signup.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

@Singleton
object SignupComponentManager {

    private var signupComponent: SignupComponent? = null

    fun signupComponent(coreComponent: CoreComponent): SignupComponent {
        if (signupComponent == null) {
            signupComponent = DaggerSignupComponent.builder().coreComponent(coreComponent).build()
        }
        return signupComponent as SignupComponent
    }

    /**
     * The next call to signupComponent builds a new graph, which gives new SignupScope instances.
     */
    fun destroySignupComponent() {
        signupComponent = null
    }
}
