/*
 * Dagger component that draws bindings from CoreComponent and OnBoardingModule under
 * OnBoardingScope, and exposes only the onboarding environment.
 */
package app.pickable.android.onboarding.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.onboarding.OnBoardingEnvironment
import dagger.Component

@OnBoardingScope
@Component(
        dependencies = [(CoreComponent::class)],
        modules = [(OnBoardingModule::class)]
)
interface OnBoardingComponent {
    fun environment(): OnBoardingEnvironment
}
