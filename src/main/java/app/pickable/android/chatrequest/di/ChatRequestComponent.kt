package app.pickable.android.chatrequest.di

import app.pickable.android.chatrequest.ChatRequestEnvironment
import app.pickable.android.core.CoreComponent

import dagger.Component

/**
 * Holds ChatRequestScope bindings. CoreComponent must expose every dependency ChatRequestModule's
 * methods ask for.
 */
@ChatRequestScope
@Component(dependencies = [CoreComponent::class], modules = [ChatRequestModule::class])
interface ChatRequestComponent {
    fun environment(): ChatRequestEnvironment
}
