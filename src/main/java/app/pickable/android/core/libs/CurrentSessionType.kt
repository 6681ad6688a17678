/*
 * Contract for the current session store: refresh, observe, read, reset and check whether the
 * session is still valid.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.models.Session

import io.reactivex.Observable

abstract class CurrentSessionType {
  abstract fun refresh(freshSession: Session)
  abstract fun toObservable(): Observable<Session>
  abstract fun getSession(): Session
  abstract fun reset()
  abstract fun isValid(): Boolean
  abstract fun isNotValid(): Boolean
}
