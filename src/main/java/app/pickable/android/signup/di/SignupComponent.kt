/*
 * A Dagger component whose SignupModule bindings can also draw on what CoreComponent exposes, and
 * whose root is SignupEnvironment.
 */
package app.pickable.android.signup.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.signup.SignupEnvironment
import dagger.Component

@SignupScope
@Component(
    dependencies = [
        CoreComponent::class
    ],
    modules = [
        SignupModule::class
    ]
)
interface SignupComponent {
    fun environment(): SignupEnvironment
}
