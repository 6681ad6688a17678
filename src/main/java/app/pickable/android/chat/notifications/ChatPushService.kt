/*
 * Receives Firebase Cloud Messaging pushes and turns chat pushes into a system notification that
 * opens the chat through the splash screen. Messages that Batch recognises as its own are not
 * parsed here. The rest must carry a "message" text and a "sendbird" JSON string whose channel
 * object holds a channel_url. That URL becomes a chat URI on a VIEW intent, and the notification
 * is posted only while the application reports it is not in the foreground.
 */
package app.pickable.android.chat.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.pickable.android.PickableApplication
import app.pickable.android.R
import app.pickable.android.chat.ChatUriBuilder
import app.pickable.android.core.libs.LogReport
import app.pickable.android.splashscreen.views.SplashScreenActivity

import com.batch.android.Batch
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.json.JSONException
import org.json.JSONObject

class ChatPushService : FirebaseMessagingService() {

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)
    if (!Batch.Push.isBatchPush(remoteMessage)) {
      handleSendBirdNotification(remoteMessage)
    }
  }

  private fun handleSendBirdNotification(remoteMessage: RemoteMessage) {
    try {
      // A missing "channel" key or malformed JSON raises JSONException, which is logged, and no
      // notification is shown. A missing "sendbird" entry or a channel of another type only logs
      // the warning below.
      val sendBirdData = remoteMessage.data["sendbird"]?.let { JSONObject(it) }
      // The as? casts turn a channel that is not an object, or a channel_url that is not a string,
      // into null rather than an exception, so such pushes end in the warning branch.
      val channelUrl = (sendBirdData?.get("channel") as? JSONObject)?.get("channel_url") as? String
      val message = remoteMessage.data["message"]
      if (message != null && channelUrl != null) {
        sendNotification(message, channelUrl)
      } else {
        LogReport.w("SendBird Push", "Wrong sendbird notification formatElapsed")
      }
    } catch (e: JSONException) {
      LogReport.e(e)
    }
  }

  /**
   * Create and show a notification for the new chat message, unless the app is in the foreground.
   */
  private fun sendNotification(messageBody: String, channelUrl: String) {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val chatUri = ChatUriBuilder.build(channelUrl)

    val intent = Intent(this, SplashScreenActivity::class.java).apply {
      action = Intent.ACTION_VIEW
      data = chatUri
    }

    // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras;
    // because the data URI takes part in matching, intents for different channel URLs are kept
    // apart.
    val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // On Android 8.0 and later the notification is posted to the channel with this id, and it is
    // not shown if no such channel exists.
    val channelId = "CHANNEL_CHAT_MESSAGES"
    val notificationBuilder = NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.mipmap.ic_notification_status_bar)
        .setColor(ContextCompat.getColor(this, R.color.colorAccent))
        .setContentTitle(getString(R.string.app_name_generated))
        .setAutoCancel(true)
        .setSound(defaultSoundUri)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setContentIntent(pendingIntent)
    notificationBuilder.setContentText(messageBody)

    val pickableApplicationContext = applicationContext as PickableApplication
    if (!pickableApplicationContext.isAppOnForeground()) {
      // Notification id 0 is reused for every post, so a newer chat message replaces the previous
      // notification instead of stacking.
      notificationManager.notify(0, notificationBuilder.build())
    }
  }

}
