package app.pickable.android.core.libs

import app.pickable.android.core.models.Messages

import io.reactivex.Observable

/**
 * Contract for the app's message store: current value, refresh and a stream of updates.
 */
interface AppMessagesType {
  fun messages(): Messages?
  fun refresh(freshMessages: Messages)
  fun toObservable(): Observable<Messages>
}
