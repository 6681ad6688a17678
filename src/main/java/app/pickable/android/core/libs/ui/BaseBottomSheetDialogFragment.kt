/*
 * Bottom sheet base class with an AutoDispose scope provider. It is built on first use, and it
 * ends each subscription at the lifecycle event opposite to the one it started in.
 */
package app.pickable.android.core.libs.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Base bottom sheet: binds subscriptions to the fragment's lifecycle.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
  protected val scopeProvider: AndroidLifecycleScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this)
  }
}
