/*
 * Wraps an IntentBuilder as a Kotlin function from NavigationState to a nullable Intent,
 * delegating every call to builder.build.
 */
package app.pickable.android.dashboard.views

import android.content.Intent

import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.models.states.NavigationState

private class IntentBuilderBuild constructor(private val builder: IntentBuilder) : Function1<NavigationState, Intent?> {
    override operator fun invoke(p1: NavigationState): Intent? {
        return builder.build(p1)
    }
}
