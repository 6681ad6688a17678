// Stand-in for the SendBird chat service (the server side of the SendBird chat SDK): not served by any
// registry here. Holds users, group channels and messages of this process in memory. Its public static
// methods let the backend stand-in and tests act as the server or as the other user of a channel:
//   reset(), setUserMetaData(userId, metaData), createChannel(userIdA, userIdB, data) -> url,
//   sendMessageAs(userId, url, text) -> message id, sendFileAs(userId, url, fileUrl, type) -> message id,
//   setTypingAs(userId, url, typing), setOffline(offline),
//   markReadAs(userId, url), deleteChannel(url), banUser(url, userId), getMessages(url), getPushToken(userId).
// Events reach the channel handlers of the connected user (SendBird.addChannelHandler) on the main looper.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SendBirdService {

    static final Object LOCK = new Object();
    static final Map<String, Member> users = new HashMap<>();
    static final Map<String, GroupChannel> channels = new LinkedHashMap<>();
    private static final Map<String, String> pushTokens = new HashMap<>();
    private static long lastTimestamp;
    private static long lastMessageId;
    private static int lastChannel;
    static volatile boolean offline;

    private SendBirdService() {
    }

    /** Forgets every user, channel and message, and disconnects the client with its handlers. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            channels.clear();
            pushTokens.clear();
        }
        offline = false;
        SendBird.clear();
    }

    /** Sets a user's metadata (e.g. original_photo_url, large_photo_url, thumb_photo_url). */
    public static void setUserMetaData(String userId, Map<String, String> metaData) {
        synchronized (LOCK) {
            Member user = user(userId);
            user.metaData.clear();
            user.metaData.putAll(metaData);
        }
    }

    /** Opens a group channel between two users, with the given channel data; returns its url. */
    public static String createChannel(String userIdA, String userIdB, String data) {
        synchronized (LOCK) {
            String url = "sendbird_group_channel_" + (++lastChannel) + "_" + now();
            GroupChannel channel = new GroupChannel(url, now(), data == null ? "" : data);
            channel.members.add(user(userIdA));
            channel.members.add(user(userIdB));
            channels.put(url, channel);
            return url;
        }
    }

    /** A text message from a member; returns its message id. */
    public static long sendMessageAs(String userId, String channelUrl, String text) {
        GroupChannel channel = member(userId, channelUrl);
        return store(channel, new UserMessage(0, "server-" + now(), now(), channelUrl, user(userId), text)).getMessageId();
    }

    /** A file (e.g. a picture at fileUrl, of mime type) from a member; returns its message id. */
    public static long sendFileAs(String userId, String channelUrl, String fileUrl, String type) {
        GroupChannel channel = member(userId, channelUrl);
        List<FileMessage.Thumbnail> thumbnails = new ArrayList<>();
        thumbnails.add(new FileMessage.Thumbnail(fileUrl, 320, 240));
        return store(channel, new FileMessage(0, "server-" + now(), now(), channelUrl, user(userId), fileUrl,
                fileUrl.substring(fileUrl.lastIndexOf('/') + 1), type, 0, thumbnails)).getMessageId();
    }

    /**
     * While offline, the client's requests on channels (messages, sends, refresh) fail with a network
     * error, as when the network drops before the connection is known to be lost.
     */
    public static void setOffline(boolean offline) {
        SendBirdService.offline = offline;
    }

    public static void setTypingAs(String userId, String channelUrl, boolean typing) {
        GroupChannel channel = member(userId, channelUrl);
        synchronized (LOCK) {
            if (typing ? !channel.typing.add(userId) : !channel.typing.remove(userId)) return;
        }
        SendBird.dispatch(concernsCurrentUser(channel), h -> h.onTypingStatusUpdated(channel));
    }

    public static void markReadAs(String userId, String channelUrl) {
        markRead(member(userId, channelUrl), userId);
    }

    public static void deleteChannel(String channelUrl) {
        GroupChannel channel;
        boolean concerned;
        synchronized (LOCK) {
            channel = channels.remove(channelUrl);
            if (channel == null) return;
            concerned = concernsCurrentUser(channel);
            channel.deleted = true;
        }
        SendBird.dispatch(concerned, h -> h.onChannelDeleted(channelUrl, BaseChannel.ChannelType.GROUP));
    }

    /** Bans a member from a channel: the member leaves it, and its handlers hear onUserBanned. */
    public static void banUser(String channelUrl, String userId) {
        GroupChannel channel = member(userId, channelUrl);
        Member banned;
        boolean concerned;
        synchronized (LOCK) {
            concerned = concernsCurrentUser(channel);
            banned = user(userId);
            channel.members.remove(banned);
            channel.typing.remove(userId);
        }
        SendBird.dispatch(concerned, h -> h.onUserBanned(channel, banned));
    }

    /** The channel's messages, oldest first. */
    public static List<BaseMessage> getMessages(String channelUrl) {
        synchronized (LOCK) {
            GroupChannel channel = channels.get(channelUrl);
            return channel == null ? new ArrayList<>() : new ArrayList<>(channel.messages);
        }
    }

    /** The push token the user's client registered last, or null. */
    public static String getPushToken(String userId) {
        synchronized (LOCK) {
            return pushTokens.get(userId);
        }
    }

    // --- used by the client classes

    static Member user(String userId) {
        synchronized (LOCK) {
            Member user = users.get(userId);
            if (user == null) {
                user = new Member(userId);
                users.put(userId, user);
            }
            return user;
        }
    }

    /** A strictly increasing clock, so that no two messages share a timestamp. */
    static long now() {
        synchronized (LOCK) {
            lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
            return lastTimestamp;
        }
    }

    static void registerPushToken(String userId, String token) {
        synchronized (LOCK) {
            pushTokens.put(userId, token);
        }
    }

    static boolean concernsCurrentUser(GroupChannel channel) {
        String me = SendBird.currentUserId();
        synchronized (LOCK) {
            return me != null && channel.isMember(me);
        }
    }

    /** Stores a message with a fresh id and timestamp; the sender has read up to it. */
    static BaseMessage store(GroupChannel channel, BaseMessage pending) {
        BaseMessage message;
        boolean concerned;
        boolean typingEnded = false;
        synchronized (LOCK) {
            message = pending.sentCopy(++lastMessageId, now());
            channel.messages.add(message);
            if (message.getSender() != null) {
                channel.lastRead.put(message.getSender().getUserId(), message.getCreatedAt());
                typingEnded = channel.typing.remove(message.getSender().getUserId());
            }
            concerned = concernsCurrentUser(channel);
        }
        boolean fromOther = message.getSender() == null || !message.getSender().getUserId().equals(SendBird.currentUserId());
        if (typingEnded) SendBird.dispatch(concerned, h -> h.onTypingStatusUpdated(channel));
        if (fromOther) SendBird.dispatch(concerned, h -> h.onMessageReceived(channel, message));
        SendBird.dispatch(concerned, h -> h.onChannelChanged(channel));
        return message;
    }

    static void markRead(GroupChannel channel, String userId) {
        synchronized (LOCK) {
            if (channel.deleted) return;
            channel.lastRead.put(userId, now());
        }
        if (!userId.equals(SendBird.currentUserId())) {
            SendBird.dispatch(concernsCurrentUser(channel), h -> h.onReadReceiptUpdated(channel));
        }
        SendBird.dispatch(concernsCurrentUser(channel), h -> h.onChannelChanged(channel));
    }

    private static GroupChannel member(String userId, String channelUrl) {
        synchronized (LOCK) {
            GroupChannel channel = channels.get(channelUrl);
            if (channel == null || !channel.isMember(userId)) {
                throw new IllegalArgumentException(userId + " is not a member of channel " + channelUrl);
            }
            return channel;
        }
    }
}
