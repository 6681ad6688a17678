/*
 * An RxJava consumer that ignores its Irrelevant argument and pushes 0 into the lastBatchSize
 * subject every time it is called.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class ResetBatchSize36(private val lastBatchSize: PublishSubject<Int>) : Consumer<Irrelevant> {
  override fun accept(irrelevant: Irrelevant) {
     lastBatchSize.onNext(0)
  }
}
