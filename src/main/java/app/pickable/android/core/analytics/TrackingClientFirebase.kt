/*
 * Sends analytics events and user properties to Firebase Analytics. The constructor sets fixed app
 * properties and, for a logged-in user, the user id. track logs an event under the event's
 * Firebase tag with up to three key/value pairs from extras. Register and login log the matching
 * standard Firebase event, then copy the current user's id, gender, age and height into Firebase.
 */
package app.pickable.android.core.analytics

import android.content.Context
import android.os.Bundle

import app.pickable.android.core.libs.CurrentUserType

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

class TrackingClientFirebase @Inject constructor(
  context: Context,
  private val _currentUser : CurrentUserType
) : TrackingClientFirebaseType() {
  private val _firebaseAnalytics = FirebaseAnalytics.getInstance(context)

  init {
    _firebaseAnalytics.setUserProperty("app_version_code", "1280")
    _firebaseAnalytics.setUserProperty("is_debug", "false")
    // requireNotNull throws IllegalArgumentException if a logged-in user has no id, so
    // construction fails in that case.
    if (_currentUser.isLoggedIn()) {
      _firebaseAnalytics.setUserId(requireNotNull(_currentUser.user?.id))
    }
  }

  override fun track(event: Event, vararg extras: String) {
    val data = Bundle()
    if (extras.count() >= 2) {
      data.putString(extras[0], extras[1])
    }
    if (extras.count() >= 4) {
      data.putString(extras[2], extras[3])
    }
    if (extras.count() >= 6) {
      data.putString(extras[4], extras[5])
    }
    _firebaseAnalytics.logEvent(event.fullTagFirebase(), data)
  }

  override fun trackEventAppLaunch() {
    _firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
  }

  override fun trackEventRegister() {
    _firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
    // Throws if there is no current user, or if its id or gender is null. Age and height are set
    // only when present.
    val user = requireNotNull(_currentUser.user)
    _firebaseAnalytics.setUserId(requireNotNull(user.id))
    _firebaseAnalytics.setUserProperty("gender", requireNotNull(user.gender).tag)
    user.age?.let { age ->
      _firebaseAnalytics.setUserProperty("age", age.toString())
    }
    user.height?.let { height ->
      _firebaseAnalytics.setUserProperty("height", height.toString())
    }
  }

  override fun trackEventLogin() {
    _firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, null)
    val user = requireNotNull(_currentUser.user)
    _firebaseAnalytics.setUserId(requireNotNull(user.id))
    _firebaseAnalytics.setUserProperty("gender", requireNotNull(user.gender).tag)
    user.age?.let { age ->
      _firebaseAnalytics.setUserProperty("age", age.toString())
    }
    user.height?.let { height ->
      _firebaseAnalytics.setUserProperty("height", height.toString())
    }
  }
}
