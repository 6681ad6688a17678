package app.pickable.android.core.libs.viewmodels

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject

/**
 * Fragment counterpart of [ActivityViewModel]: feeds the fragment's arguments into Rx.
 */
open class FragmentViewModel : ViewModel() {
  private val _arguments: BehaviorSubject<Bundle> = BehaviorSubject.create()

  private val _cleared = CompletableSubject.create()

  /**
   * Ends when this view model is cleared, so what a subclass subscribes in init outlives a
   * recreated screen.
   */
  protected val clearedScope = ScopeProvider { _cleared }

  override fun onCleared() {
    super.onCleared()
    _cleared.onComplete()
  }

  fun arguments(arguments: Bundle?) {
    // Null is skipped because RxJava 2 subjects reject null values.
    arguments?.let { _arguments.onNext(it) }
  }

  protected fun arguments(): Observable<Bundle> = _arguments
}
