// Stand-in for the Batch push and analytics SDK: not served by any registry here. It records what it is
// given (user identifier, attributes, events, location) for this process; pushes are handed to it through
// BatchPushService.onMessage, which runs the registered notification interceptor.
package com.batch.android;

import android.location.Location;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Batch {

    static volatile Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    /**
     * Identifier, attributes, events and location stay only in static fields for this process,
     * whereas the Batch SDK sends them to its servers.
     */
    public static final class User {
        static String identifier;
        static final Map<String, Object> attributes = new HashMap<>();
        static final List<String> events = new ArrayList<>();
        static Location lastLocation;

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static synchronized void trackEvent(String event) {
            events.add(event);
        }

        /** Recorded as "event/label {key=value, ...}". */
        public static synchronized void trackEvent(String event, String label, BatchEventData data) {
            events.add(event + (label == null ? "" : "/" + label) + (data == null ? "" : " " + data));
        }

        public static synchronized void trackLocation(Location location) {
            lastLocation = location;
        }

        public static synchronized String getIdentifier() {
            return identifier;
        }

        public static synchronized Map<String, Object> getAttributes() {
            return new HashMap<>(attributes);
        }

        public static synchronized List<String> getTrackedEvents() {
            return new ArrayList<>(events);
        }

        public static synchronized Location getLastLocation() {
            return lastLocation;
        }
    }

    public static final class Push {
        static volatile BatchNotificationInterceptor interceptor;
        static volatile String lastKnownPushToken;

        private Push() {
        }

        public static void setNotificationInterceptor(BatchNotificationInterceptor interceptor) {
            Push.interceptor = interceptor;
        }

        /** The token given to BatchPushService.onNewToken, or null before. */
        public static String getLastKnownPushToken() {
            return lastKnownPushToken;
        }

        /** A Batch push carries its payload under the "com.batch" data key. */
        public static boolean isBatchPush(RemoteMessage message) {
            return message != null && message.getData().containsKey("com.batch");
        }
    }
}
