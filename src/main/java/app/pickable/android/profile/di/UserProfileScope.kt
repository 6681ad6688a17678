/*
 * Defines the scope that ties cached bindings to the life of one profile component instance.
 */
package app.pickable.android.profile.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserProfileScope
