/*
 * Dagger scope tying ChatModule's providers to one ChatComponent instance.
 */
package app.pickable.android.chat.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScope
