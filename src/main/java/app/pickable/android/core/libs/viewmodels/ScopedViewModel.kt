/*
 * Gives subclasses a scope that stays open until onCleared completes the subject; AutoDispose then
 * disposes every subscription bound to clearedScope.
 */
package app.pickable.android.core.libs.viewmodels

import androidx.lifecycle.ViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.subjects.CompletableSubject

/**
 * Base of [ActivityViewModel] and [FragmentViewModel]: a scope that ends when the view model is
 * cleared, so what a subclass subscribes in init outlives a recreated screen.
 */
open class ScopedViewModel : ViewModel() {
  private val _cleared = CompletableSubject.create()

  protected val clearedScope = ScopeProvider { _cleared }

  override fun onCleared() {
    super.onCleared()
    // Completes once per view model.
    _cleared.onComplete()
  }
}
