/*
 * Keeps the current Session in memory and on disk. A BehaviorSubject holds it, each emitted value
 * is saved as JSON to the session preference, and the saved JSON is restored at construction.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.libs.predicates.DatePredicate
import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.qualifiers.SessionPreference
import app.pickable.android.core.models.Session

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class CurrentSession @Inject constructor(
  private val _moshi: Moshi,
  @SessionPreference private val _sessionPreference: StringPreferenceType
) : CurrentSessionType() {
  private val _session = BehaviorSubject.create<Session>()

  init {
    val sessionType = Types.newParameterizedType(Session::class.java)

    // Persist every new value as JSON
    _session.subscribe { session ->
      val json = _moshi.adapter<Session>(sessionType).toJson(session)
      _sessionPreference.set(json)
    }

    _sessionPreference.get()?.let { sessionJson ->
      _moshi.adapter<Session>(sessionType).fromJson(sessionJson)?.let { session ->
        _session.onNext(session)
      }
    }
  }

  override fun refresh(freshSession: Session) {
    _session.onNext(freshSession)
  }

  override fun toObservable(): Observable<Session> {
    return _session
  }

  /**
   * Never returns null. With no value yet, a new empty Session is returned but not stored.
   */
  override fun getSession(): Session {
    return _session.value ?: Session()
  }

  /**
   * Pushes an empty Session, which the subscriber also saves, replacing the stored one.
   */
  override fun reset() = _session.onNext(Session())

  /**
   * False when there is no session or it has no end; otherwise DatePredicate decides from the end
   * value.
   */
  override fun isValid(): Boolean {
    return _session.value?.ends?.let {
      DatePredicate.isNotOutDated(it)
    } ?: false
  }

  override fun isNotValid(): Boolean {
    return !this.isValid()
  }
}
