/*
 * Keeps the latest Messages in memory and on disk. A BehaviorSubject holds the value, every value
 * it emits is written as JSON to the string preference, and the saved JSON is read back at
 * construction.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.qualifiers.AppMessagesPreference
import app.pickable.android.core.models.Messages

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class AppMessages @Inject constructor(
  private val _moshi: Moshi,
  @AppMessagesPreference private val _appMessagesPreference: StringPreferenceType
) : AppMessagesType {
  private val _messages = BehaviorSubject.create<Messages>()

  init {
    val messagesType = Types.newParameterizedType(Messages::class.java)

    // Persist every new value as JSON
    _messages.subscribe { messages ->
      val json = _moshi.adapter<Messages>(messagesType).toJson(messages)
      _appMessagesPreference.set(json)
    }

    // The restored value passes through the subject, so it is written back to the preference once.
    // A null parse result leaves the subject empty.
    _appMessagesPreference.get()?.let { messagesJson ->
      _moshi.adapter<Messages>(messagesType).fromJson(messagesJson)?.let { messages ->
        _messages.onNext(messages)
      }
    }
  }

  override fun refresh(freshMessages: Messages) {
    _messages.onNext(freshMessages)
  }

  override fun toObservable(): Observable<Messages> {
    return _messages
  }

  /**
   * Returns null until a value has been restored or refreshed.
   */
  override fun messages(): Messages? {
    return _messages.value
  }
}
