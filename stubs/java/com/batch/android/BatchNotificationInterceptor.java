// Stand-in for the Batch SDK's push notification interceptor: not served by any registry here.
// BatchPushService.onMessage asks it for the builder of each push; null shows no notification.
package com.batch.android;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public abstract class BatchNotificationInterceptor {

    public NotificationCompat.Builder getPushNotificationCompatBuilder(Context context, NotificationCompat.Builder defaultBuilder,
                                                                       Bundle pushIntentExtras, int notificationId) {
        return defaultBuilder;
    }
}
