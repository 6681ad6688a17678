/*
 * Fragment base class with a lazily built AutoDispose scope provider tied to the fragment's own
 * lifecycle.
 */
package app.pickable.android.core.libs.ui

import androidx.fragment.app.Fragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Base fragment: binds subscriptions to the fragment's lifecycle.
 */
open class BaseFragment : Fragment() {
  protected val scopeProvider: AndroidLifecycleScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this)
  }
}
