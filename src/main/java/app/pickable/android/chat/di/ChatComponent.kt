/*
 * Dagger component, scoped to ChatScope, that builds the ChatEnvironment from ChatModule bindings
 * plus whatever CoreComponent exposes.
 */
package app.pickable.android.chat.di

import app.pickable.android.chat.ChatEnvironment
import app.pickable.android.core.CoreComponent
import dagger.Component

@ChatScope
@Component(
        dependencies = [
            CoreComponent::class
        ], modules = [
    ChatModule::class
])
interface ChatComponent {

    fun environment(): ChatEnvironment

}
