/*
 * Relays activity results and intents pushed in by the host into streams that subclasses observe
 * through protected getters.
 */
package app.pickable.android.core.libs.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class ActivityViewModel : ScopedViewModel() {
  /**
   * Publish subjects replay nothing, so events pushed before a subclass subscribes are lost.
   */
  private val _activityResult : PublishSubject<ActivityResult> = PublishSubject.create()
  private val _intent : PublishSubject<Intent> = PublishSubject.create()

  fun activityResult(activityResult: ActivityResult) {
    _activityResult.onNext(activityResult)
  }

  fun intent(intent: Intent?) {
    // Null intents are dropped.
    intent?.let { _intent.onNext(it) }
  }

  protected fun activityResult(): Observable<ActivityResult> = _activityResult

  protected fun intent(): Observable<Intent> = _intent
}
