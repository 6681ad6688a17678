/*
 * Contract for publishing and observing the current user's settings.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.models.UserSettings

import io.reactivex.Observable

abstract class CurrentUserSettingsType {
  abstract fun refresh(userSettings: UserSettings)
  abstract fun toObservable(): Observable<UserSettings>
}
