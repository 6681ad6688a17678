/*
 * Turns incoming Firebase push messages into chat notifications. onMessageReceived drops null
 * messages and those Batch claims, then handleSendBirdNotification reads the channel URL from the
 * "sendbird" JSON payload and the text from the "message" field. sendNotification turns that URL
 * into a deep-link URI for SplashScreenActivity and posts a high-priority notification, but only
 * while the application reports it is not in the foreground.
 */
package app.pickable.android.features.chat

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.pickable.android.PickableApplication
import app.pickable.android.R
import app.pickable.android.data.storage.PhoneStorage
import app.pickable.android.features.splashscreen.views.SplashScreenActivity
import com.batch.android.Batch
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject

class ChatPushService : FirebaseMessagingService() {

    /**
     * Both values are needed: a missing "sendbird" entry or "message" field leads to the warning
     * log, while malformed JSON is caught and logged as an error.
     */
    private fun handleSendBirdNotification(remoteMessage: RemoteMessage) {
        val channelUrl: String?
        var notificationMessage: String?

        try {
            val blockedData = remoteMessage.data["sendbird"]
            val jsonSendBirdData = if (blockedData != null) JSONObject(blockedData) else null
            // JSONObject.get throws JSONException when "channel" is absent, so that case is logged
            // as an error, not a warning; as? yields null when the value is not an object.
            val jsonChannelData = jsonSendBirdData?.get("channel") as? JSONObject
            channelUrl = jsonChannelData?.get("channel_url") as? String
            notificationMessage = remoteMessage.data["message"]

            if (notificationMessage != null && channelUrl != null) {
                sendNotification(notificationMessage, channelUrl)
            } else {
                PhoneStorage.logger.warn(
                    "SendBird Push",
                    "Wrong sendbird notification formatElapsed"
                )
            }

        } catch (exception: JSONException) {
            PhoneStorage.logger.error(exception)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        if (remoteMessage != null) {
            // Batch's own pushes are never turned into chat notifications here.
            if (!Batch.Push.isBatchPush(remoteMessage)) {
                handleSendBirdNotification(remoteMessage)
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     * @param notificationBody FCM message body received.
     * @param channelUrl SendBird channel url
     */
    private fun sendNotification(notificationBody: String, channelUrl: String) {
        val notificationManager =  getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The parsed URI becomes the intent data, so the splash screen receives the channel to
        // open.
        val channelIntentData: Uri = ChannelUriParser.parse(channelUrl)
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = channelIntentData
        val pending = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // On Android 8 and later, a channel with this id must exist for the notification to
        // appear.
        var builder = NotificationCompat.Builder(this, "CHANNEL_CHAT_MESSAGES")
            .setSmallIcon(R.mipmap.ic_notification_status_bar)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setContentTitle(getString(R.string.app_name))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(pending)
            .setContentText(notificationBody)

        val application = applicationContext as PickableApplication

        // The fixed id 0 means each new chat notification replaces the previous one.
        if (!application.isInForeground) {
            notificationManager.notify(0, builder.build())
        }
    }

}
