/*
 * Sends each message to both Crashlytics and Timber as "tag: message"; v, d and w differ only in
 * the Timber level, while e records the throwable as a non-fatal Crashlytics exception.
 */
package app.pickable.android.core.libs

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

object LogReport {

  fun setUserIdentifier(userId: String) {
    FirebaseCrashlytics.getInstance().setUserId(userId)
  }

  fun v(tag: String, message: String) {
    FirebaseCrashlytics.getInstance().log("$tag: $message")
    Timber.v("$tag: $message")
  }

  fun d(tag: String, message: String) {
    FirebaseCrashlytics.getInstance().log("$tag: $message")
    Timber.d("$tag: $message")
  }

  fun w(tag: String, message: String) {
    FirebaseCrashlytics.getInstance().log("$tag: $message")
    Timber.w("$tag: $message")
  }

  fun e(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
    Timber.e(throwable)
  }
}
