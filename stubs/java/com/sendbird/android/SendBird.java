// Stand-in for the SendBird chat SDK (client entry point): not served by any registry here. Keeps the
// connection and the handlers of this process; channels, users and messages live in SendBirdService.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SendBird {

    public enum ConnectionState { CONNECTING, OPEN, CLOSED }

    public enum PushTokenRegistrationStatus { SUCCESS, PENDING, ERROR }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface ConnectionHandler {
        void onReconnectStarted();

        void onReconnectSucceeded();

        void onReconnectFailed();
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    /** Receives the events of every channel the connected user is a member of. */
    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onChannelChanged(BaseChannel channel) {
        }

        public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
        }

        public void onTypingStatusUpdated(GroupChannel channel) {
        }

        public void onReadReceiptUpdated(GroupChannel channel) {
        }

        public void onUserBanned(BaseChannel channel, User user) {
        }
    }

    interface Event {
        void deliver(ChannelHandler handler);
    }

    static String appId;
    static Context context;
    static volatile Member currentUser;
    static volatile ConnectionState state = ConnectionState.CLOSED;
    static boolean autoBackgroundDetection = true;
    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();
    private static final Map<String, ConnectionHandler> connectionHandlers = new LinkedHashMap<>();

    private SendBird() {
    }

    public static boolean init(String appId, Context context) {
        SendBird.appId = appId;
        SendBird.context = context.getApplicationContext();
        return true;
    }

    /** Any user id and token are accepted (there is no auth server here); the user becomes the current one. */
    public static void connect(final String userId, String accessToken, final ConnectHandler handler) {
        if (appId == null || userId == null) {
            post(() -> handler.onConnected(null, new SendBirdException("SendBird is not initialized", 800100)));
            return;
        }
        state = ConnectionState.CONNECTING;
        final Member user = SendBirdService.user(userId);
        post(() -> {
            currentUser = user;
            state = ConnectionState.OPEN;
            if (handler != null) handler.onConnected(user, null);
        });
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static ConnectionState getConnectionState() {
        return state;
    }

    public static void setAutoBackgroundDetection(boolean enable) {
        autoBackgroundDetection = enable;
    }

    public static void registerPushTokenForCurrentUser(String token, final RegisterPushTokenWithStatusHandler handler) {
        final Member user = currentUser;
        final boolean open = state == ConnectionState.OPEN && user != null;
        if (open) SendBirdService.registerPushToken(user.getUserId(), token);
        post(() -> handler.onRegistered(open ? PushTokenRegistrationStatus.SUCCESS : PushTokenRegistrationStatus.PENDING, null));
    }

    public static void addConnectionHandler(String id, ConnectionHandler handler) {
        connectionHandlers.put(id, handler);
    }

    public static void removeConnectionHandler(String id) {
        connectionHandlers.remove(id);
    }

    public static void addChannelHandler(String id, ChannelHandler handler) {
        channelHandlers.put(id, handler);
    }

    public static void removeChannelHandler(String id) {
        channelHandlers.remove(id);
    }

    static String currentUserId() {
        Member user = currentUser;
        return state == ConnectionState.OPEN && user != null ? user.getUserId() : null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Hands an event to every channel handler on the main looper, if the connected user was a member. */
    static void dispatch(boolean currentUserConcerned, final Event event) {
        if (!currentUserConcerned) return;
        post(() -> {
            if (state != ConnectionState.OPEN) return;
            for (ChannelHandler handler : new ArrayList<>(channelHandlers.values())) event.deliver(handler);
        });
    }

    static void clear() {
        currentUser = null;
        state = ConnectionState.CLOSED;
        channelHandlers.clear();
        connectionHandlers.clear();
    }
}
