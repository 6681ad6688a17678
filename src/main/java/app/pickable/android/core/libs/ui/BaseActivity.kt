/*
 * Gives app activities shared behaviour: verbose logging at each lifecycle callback, a single
 * Mobile Ads SDK start-up, banner loading, and back navigation routed through a subject. Back
 * presses, whether from the system or from back(), are emitted into _back. A subscription made in
 * onStart and disposed at ON_STOP handles them by running the framework back handling and the
 * optional exit transition. Subclasses customise exitTransition and onAdSdkInitialized.
 */
package app.pickable.android.core.libs.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.rx.Irrelevant

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * Base activity with lifecycle logging, ads setup and back handling.
 */
open class BaseActivity : AppCompatActivity(), LifecycleOwner, LifecycleObserver {
  /**
   * Bind the activity to its lifecycle.
   */
  protected val scopeProvider: AndroidLifecycleScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this)
  }

  /**
   * Back button pressed.
   */
  private val _back = PublishSubject.create<Irrelevant>()

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    LogReport.v("$this", "onActivityResult")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LogReport.v("$this", "onCreate")

    // The flag sits in the companion object, so only the first activity created in the process
    // starts the SDK. It is set before the asynchronous callback, so activities created while
    // initialization is still running don't start it again.
    if (!adsInitialized) {
      adsInitialized = true

      // Initialize Google Mobile Ads asynchronously.
      MobileAds.initialize(this) {
        // The callback runs only on the activity that started initialization; later activities
        // never receive onAdSdkInitialized.
        onAdSdkInitialized()
      }
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    LogReport.v("$this", "onNewIntent")
  }

  override fun onStart() {
    super.onStart()
    LogReport.v("$this", "onStart")

    // Handle back pressed.
    _back.observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
        .subscribe { goBack() }
  }

  override fun onResume() {
    super.onResume()
    LogReport.v("$this", "onResume")
  }

  override fun onPause() {
    super.onPause()
    LogReport.v("$this", "onPause")
  }

  override fun onStop() {
    super.onStop()
    LogReport.v("$this", "onStop")
  }

  override fun onDestroy() {
    super.onDestroy()
    LogReport.v("$this", "onDestroy")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    LogReport.v("$this", "onSaveInstanceState")
  }

  override fun attachBaseContext(newBase: Context?) {
    super.attachBaseContext(newBase)
  }

  override fun onBackPressed() {
    // Goes through the subject instead of acting directly, so system back and back() share one
    // path.
    back()
  }

  override fun finish() {
    super.finish()
    // Runs after finishing; a null pair keeps the default transition.
    exitTransition()?.also {
      overridePendingTransition(it.first, it.second)
    }
  }

  /**
   * Load an ad into the banner.
   */
  protected fun initAds(bannerView: AdView) {
    val adRequest: AdRequest = AdRequest.Builder().build()
    bannerView.loadAd(adRequest)
  }

  /**
   * Request going back.
   */
  protected fun back() {
    _back.onNext(Irrelevant)
  }

  /**
   * Go back.
   */
  private fun goBack() {
    // Calls the superclass directly because this class's onBackPressed would emit into _back again
    // and loop.
    super.onBackPressed()
    exitTransition()?.also {
      overridePendingTransition(it.first, it.second)
    }
  }

  protected open fun exitTransition(): Pair<Int, Int>? = null

  protected open fun onAdSdkInitialized() {}

  companion object {
    /**
     * Shared by every activity instance for the life of the process and never reset here.
     */
    var adsInitialized = false
  }
}
