// Stand-in for the Batch SDK's push receiver: not served by any registry here. The entry point a push
// payload goes through (from the push stand-in or a test): onMessage(context, extras), where extras hold
// "com.batch" (the Batch JSON, e.g. {"i":"new_chat_request_1"}), and optionally "title" and "msg".
// It builds the default notification, lets the registered interceptor replace or drop it (null), and
// posts what remains with NotificationManager. onNewToken(token) stores the push token Batch reports.
package com.batch.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

public final class BatchPushService {

    static final String CHANNEL_ID = "batch_default";
    private static final AtomicInteger lastId = new AtomicInteger();

    private BatchPushService() {
    }

    public static void onNewToken(String token) {
        Batch.Push.lastKnownPushToken = token;
    }

    /** Returns the id of the notification posted, or -1 when none was. */
    public static int onMessage(Context context, Bundle extras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = lastId.incrementAndGet();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(extras.getString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()))
                .setContentText(extras.getString("msg"))
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch.putExtras(extras),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        BatchNotificationInterceptor interceptor = Batch.Push.interceptor;
        if (interceptor != null) builder = interceptor.getPushNotificationCompatBuilder(context, builder, extras, id);
        if (builder == null) return -1;
        manager.notify(id, builder.build());
        return id;
    }
}
