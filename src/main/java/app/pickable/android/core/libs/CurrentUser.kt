/*
 * Holds the signed-in user's state: the access tokens and subscriber flag are read and written
 * directly in injected preferences, while the UserMe profile flows through a subject that replays
 * its latest value. Any value pushed into that subject by refresh, logout or the startup restore
 * is first passed to batchAttribute and then serialized to JSON in the user preference, so the
 * stored copy follows the latest emission. On construction the stored JSON, if any, is parsed and
 * replayed, which also writes it back. Logged-in status depends only on whether an access token is
 * stored.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.libs.preferences.BooleanPreferenceType
import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.qualifiers.AccessTokenPreference
import app.pickable.android.core.libs.qualifiers.IsSubscriberPreference
import app.pickable.android.core.libs.qualifiers.SendBirdAccessTokenPreference
import app.pickable.android.core.libs.qualifiers.UserMePreference
import app.pickable.android.core.models.UserMe

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.lang.reflect.Type

import javax.inject.Inject

class CurrentUser @Inject constructor(
  private val _moshi: Moshi,
  batchAttribute: BatchAttributeType,
  @AccessTokenPreference private val _accessTokenPreference: StringPreferenceType,
  @SendBirdAccessTokenPreference private val _sendBirdAccessTokenPreference: StringPreferenceType,
  @UserMePreference private val _userMePreference: StringPreferenceType,
  @IsSubscriberPreference private val _isSubscriberPreference: BooleanPreferenceType
) : CurrentUserType() {

  /**
   * Replays its latest UserMe to each new subscriber, and stays empty until refresh, logout or a
   * stored profile supplies one.
   */
  private val _userMe: BehaviorSubject<UserMe> = BehaviorSubject.create()

  init {
    val userMeType: Type = Types.newParameterizedType(UserMe::class.java)

    // Attached before the restore step below so the restored user also reaches batchAttribute and
    // gets written back; the subscription is never disposed, so it lasts as long as this object.
    this._userMe
      .doOnNext(batchAttribute::setUserAttributes)
      .subscribe { userMe: UserMe? ->
        val userMeJSON = _moshi.adapter<UserMe>(userMeType).toJson(userMe)
        _userMePreference.set(userMeJSON)
      }

    // A missing preference, or JSON that parses to null, leaves the subject empty.
    this._userMePreference.get()?.let{ userMeJSON ->
      _moshi.adapter<UserMe>(userMeType).fromJson(userMeJSON)?.let {
        this._userMe.onNext(it)
      }
    }
  }

  /**
   * Only the access token counts here; the SendBird token and the stored profile play no part.
   */
  override fun isLoggedIn() = _accessTokenPreference.get() != null

  override fun logout() {
    _accessTokenPreference.delete()
    _userMePreference.delete()
    _sendBirdAccessTokenPreference.delete()
    _isSubscriberPreference.delete()
    // Observers see an empty UserMe, and the subscriber in init serializes it into the user
    // preference deleted just above.
    _userMe.onNext(UserMe())
  }

  override fun refresh(freshUserMe: UserMe) {
    _userMe.onNext(freshUserMe)
  }

  override fun setAccessToken(accessToken: String) {
    _accessTokenPreference.set(accessToken)
  }

  override fun getAccessToken(): String? = _accessTokenPreference.get()

  override fun setSendbirdAccessToken(sendBirdAccessToken: String) {
    _sendBirdAccessTokenPreference.set(sendBirdAccessToken)
  }

  override fun getSendbirdAccessToken(): String? = _sendBirdAccessTokenPreference.get()

  override fun toObservable(): Observable<UserMe> = _userMe

  /**
   * The fallback is a new UserMe each call and is never pushed into the subject.
   */
  override fun getUser() = _userMe.value ?: UserMe() // fallback for null

  override fun setIsSubscriber(isSubscriber: Boolean) {
    _isSubscriberPreference.set(isSubscriber)
  }

  override fun isSubscriber(): Boolean = _isSubscriberPreference.get()

  override fun isNotSubscriber(): Boolean = !isSubscriber()

}
