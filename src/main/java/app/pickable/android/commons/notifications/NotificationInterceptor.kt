/*
 * Intercepts Batch push notifications before they are displayed. When the application reports that
 * it is in the foreground, no builder is returned and the push is turned into an in-app bus event
 * instead. Otherwise the default Batch builder is used unchanged. The event is chosen from the "i"
 * field of the JSON held in the "com.batch" extra.
 */
package app.pickable.android.commons.notifications

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.pickable.android.PickableApplication
import app.pickable.android.commons.bus.RxBusEvent
import app.pickable.android.core.libs.RxBusType
import com.batch.android.BatchNotificationInterceptor
import com.batch.android.json.JSONObject

class NotificationInterceptor(
    private val _application: PickableApplication,
    private val _rxBus: RxBusType

) : BatchNotificationInterceptor()  {
    override fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int
    ): NotificationCompat.Builder? {

        return when (_application.isAppOnForeground()) {
            true -> {
                handleInAppNotification(pushIntentExtras)
                null
            }
            else -> super.getPushNotificationCompatBuilder(context, defaultBuilder, pushIntentExtras, notificationId)
        }
    }

    private fun handleInAppNotification(pushIntentExtras: Bundle) {
        // Reads the "com.batch" extra as JSON text and takes its "i" string. Both prefix checks
        // below ignore case, and the two prefixes differ at their fifth character, so at most one
        // event is published.
        val payload = JSONObject(pushIntentExtras.get("com.batch").toString()).getString("i")

        if (payload.startsWith("new_chat_request", true))
            _rxBus.publish(RxBusEvent.NewChatRequest())

        if (payload.startsWith("new_free_chat_request", true))
            _rxBus.publish(RxBusEvent.NewFreeChatRequest())
    }
}
