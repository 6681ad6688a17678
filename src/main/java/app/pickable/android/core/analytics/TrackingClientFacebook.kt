/*
 * Sends analytics events to a Facebook app events logger built from the given context. track acts
 * only on events whose type is track or screen. A screen event is logged twice: once under its
 * Facebook tag, and once as a content view that carries its full tag. Register, rating and app
 * launch each map to a fixed Facebook call.
 */
package app.pickable.android.core.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

import javax.inject.Inject

class TrackingClientFacebook @Inject constructor(context: Context) : TrackingClientFacebookType() {
  private val _appEventsLogger: AppEventsLogger = AppEventsLogger.newLogger(context)

  override fun track(event: Event, vararg extras: String) {
    // Any other event type logs nothing.
    if ("track" == event.type) {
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
      _appEventsLogger.logEvent(event.fullTagFacebook(), data)
    } else if ("screen" == event.type) {
      val data = Bundle()
      // A separate bundle is needed because the content view holds an fb_content_id entry that the
      // plain event lacks.
      val contentData = Bundle()
      contentData.putString("fb_content_id", event.fullTag())
      if (extras.count() >= 2) {
        data.putString(extras[0], extras[1])
        contentData.putString(extras[0], extras[1])
      }
      if (extras.count() >= 4) {
        data.putString(extras[2], extras[3])
        contentData.putString(extras[2], extras[3])
      }
      if (extras.count() >= 6) {
        data.putString(extras[4], extras[5])
        contentData.putString(extras[4], extras[5])
      }
      _appEventsLogger.logEvent(event.fullTagFacebook(), data)
      _appEventsLogger.logEvent("fb_mobile_content_view", contentData)
    }
  }

  override fun trackEventRegister() {
    _appEventsLogger.logEvent("fb_mobile_complete_registration")
  }

  override fun trackEventAppLaunch(application: Application) {
    AppEventsLogger.activateApp(application)
  }

  override fun trackEventRated() {
    _appEventsLogger.logEvent("fb_mobile_rate")
  }
}
