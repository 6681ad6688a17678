/*
 * Keeps the current UserSettings in a replaying subject mirrored to a JSON string preference. Each
 * value passed to refresh is emitted and then written to the preference by the subscriber set up
 * in init. On construction a stored value, if present and parsable, is replayed to observers and
 * written back.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.qualifiers.UserSettingsPreference
import app.pickable.android.core.models.UserSettings

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.lang.reflect.Type

import javax.inject.Inject

class CurrentUserSettings @Inject constructor(
  private val _moshi: Moshi,
  @UserSettingsPreference private val _userSettingsPreference: StringPreferenceType
) : CurrentUserSettingsType() {

  private val _userSettings: BehaviorSubject<UserSettings> = BehaviorSubject.create()

  init {
    val userSettingsType: Type = Types.newParameterizedType(UserSettings::class.java)

    // Attached before the restore so restored settings pass through it too; never disposed.
    this._userSettings
      .subscribe { userSettings: UserSettings? ->
        val userSettingsJSON = _moshi.adapter<UserSettings>(userSettingsType).toJson(userSettings)
        _userSettingsPreference.set(userSettingsJSON)
      }

    // Without stored JSON, toObservable emits nothing until refresh.
    this._userSettingsPreference.get()?.let{ userSettingsJSON ->
      _moshi.adapter<UserSettings>(userSettingsType).fromJson(userSettingsJSON)?.let {
        this._userSettings.onNext(it)
      }
    }
  }

  override fun refresh(userSettings: UserSettings) {
    _userSettings.onNext(userSettings)
  }

  override fun toObservable(): Observable<UserSettings> = _userSettings
}
