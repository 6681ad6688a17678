package app.pickable.android.core.libs

import app.pickable.android.core.models.UserMe

import io.reactivex.Observable

/**
 * In CurrentUser, getUser never returns null, toObservable replays the latest user, and logout
 * emits a blank one.
 */
abstract class CurrentUserType {
  abstract fun refresh(freshUserMe: UserMe)
  abstract fun setIsSubscriber(isSubscriber: Boolean)
  abstract fun setAccessToken(accessToken: String)
  abstract fun getAccessToken(): String?
  abstract fun setSendbirdAccessToken(sendBirdAccessToken: String)
  abstract fun getSendbirdAccessToken(): String?
  abstract fun getUser(): UserMe
  abstract fun isLoggedIn(): Boolean
  abstract fun logout()
  abstract fun toObservable(): Observable<UserMe>
  abstract fun isSubscriber(): Boolean
  abstract fun isNotSubscriber(): Boolean
}
