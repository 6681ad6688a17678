/*
 * When called, pushes each Irrelevant value into the wrapped PublishSubject; later subscribers
 * never see earlier values.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel13(private val subject: PublishSubject<Irrelevant>) : (Irrelevant) -> Unit {
  override fun invoke(value: Irrelevant) {
    this.subject.onNext(value)
  }
}
