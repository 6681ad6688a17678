package app.pickable.android.chatrequest.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * Bindings marked with this live as long as their ChatRequestComponent and are discarded with it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ChatRequestScope
