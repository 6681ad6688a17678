// Stand-in for the SendBird chat SDK's group channel: not served by any registry here. One object per
// channel url, holding that channel's members, messages, read positions and typing users in memory;
// every call answers on the main looper, as the SDK does.
package com.sendbird.android;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GroupChannel extends BaseChannel {

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface GroupChannelRefreshHandler {
        void onResult(SendBirdException e);
    }

    public interface GroupChannelTotalUnreadMessageCountHandler {
        void onResult(int totalUnreadMessageCount, SendBirdException e);
    }

    final List<Member> members = new ArrayList<>();
    final List<BaseMessage> messages = new ArrayList<>();
    final Map<String, Long> lastRead = new HashMap<>();
    final Set<String> typing = new HashSet<>();
    boolean deleted;

    GroupChannel(String url, long createdAt, String data) {
        super(url, createdAt, data);
    }

    public static void getChannel(String url, final GroupChannelGetHandler handler) {
        synchronized (SendBirdService.LOCK) {
            final GroupChannel channel = SendBirdService.channels.get(url);
            final String me = SendBird.currentUserId();
            if (me == null || channel == null || !channel.isMember(me)) {
                SendBird.post(() -> handler.onResult(null, new SendBirdException("Channel not found: " + url, 400201)));
            } else {
                SendBird.post(() -> handler.onResult(channel, null));
            }
        }
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }

    public static void getTotalUnreadMessageCount(final GroupChannelTotalUnreadMessageCountHandler handler) {
        final String me = SendBird.currentUserId();
        int total = 0;
        synchronized (SendBirdService.LOCK) {
            if (me != null) {
                for (GroupChannel channel : SendBirdService.channels.values()) {
                    if (channel.isMember(me)) total += channel.unreadFor(me);
                }
            }
        }
        final int count = total;
        SendBird.post(() -> handler.onResult(count, me == null ? notConnected() : null));
    }

    public void refresh(final GroupChannelRefreshHandler handler) {
        final SendBirdException e = check();
        SendBird.post(() -> handler.onResult(e));
    }

    /**
     * Up to limit messages older than ts (or as old, when inclusive), the newest of them; newest first
     * when reverse is set, else oldest first. A null customType matches every message.
     */
    public void getPreviousMessagesByTimestamp(long ts, boolean inclusive, int limit, boolean reverse,
                                               MessageTypeFilter filter, String customType,
                                               final GetMessagesHandler handler) {
        final List<BaseMessage> page = new ArrayList<>();
        final SendBirdException e = check();
        synchronized (SendBirdService.LOCK) {
            for (int i = messages.size() - 1; e == null && i >= 0 && page.size() < limit; i--) {
                BaseMessage message = messages.get(i);
                boolean older = inclusive ? message.getCreatedAt() <= ts : message.getCreatedAt() < ts;
                // A non-null customType returns no messages, where the SDK would return the
                // messages of that custom type.
                if (older && matches(filter, message) && customType == null) page.add(message);
            }
        }
        if (!reverse) Collections.reverse(page);
        SendBird.post(() -> handler.onResult(page, e));
    }

    public UserMessage sendUserMessage(String text, final SendUserMessageHandler handler) {
        User sender = SendBird.getCurrentUser();
        final UserMessage pending = new UserMessage(0, UUID.randomUUID().toString(), SendBirdService.now(), getUrl(), sender, text);
        final SendBirdException e = check();
        final BaseMessage sent = e == null ? SendBirdService.store(this, pending) : pending;
        SendBird.post(() -> handler.onSent((UserMessage) sent, e));
        return pending;
    }

    public FileMessage sendFileMessage(File file, String name, String type, int size, String data, String customType,
                                       List<FileMessage.ThumbnailSize> thumbnailSizes,
                                       final SendFileMessageWithProgressHandler handler) {
        String url = Uri.fromFile(file).toString();
        List<FileMessage.Thumbnail> thumbnails = new ArrayList<>();
        if (thumbnailSizes != null) {
            // Every thumbnail points at the whole original file with the requested bounds; no
            // scaled image is made, as the SDK's server would make.
            for (FileMessage.ThumbnailSize ts : thumbnailSizes) thumbnails.add(new FileMessage.Thumbnail(url, ts.maxWidth, ts.maxHeight));
        }
        final FileMessage pending = new FileMessage(0, UUID.randomUUID().toString(), SendBirdService.now(), getUrl(),
                SendBird.getCurrentUser(), url, name, type, size, thumbnails);
        // The data and customType arguments are not stored, and the file is never uploaded, so the
        // message url stays local to the sender.
        final SendBirdException e = file.isFile() ? check() : new SendBirdException("File not found: " + file, 800260);
        final BaseMessage sent = e == null ? SendBirdService.store(this, pending) : pending;
        SendBird.post(() -> {
            // Progress is reported once, as already complete, rather than step by step during an
            // upload as the SDK does.
            if (e == null) handler.onProgress(size, size, size);
            handler.onSent((FileMessage) sent, e);
        });
        return pending;
    }

    public void startTyping() {
        setTyping(SendBird.currentUserId(), true);
    }

    public void endTyping() {
        setTyping(SendBird.currentUserId(), false);
    }

    /** Whether a member other than the current user is typing. */
    public boolean isTyping() {
        String me = SendBird.currentUserId();
        synchronized (SendBirdService.LOCK) {
            for (String userId : typing) if (!userId.equals(me)) return true;
            return false;
        }
    }

    public void markAsRead() {
        String me = SendBird.currentUserId();
        if (me != null) SendBirdService.markRead(this, me);
    }

    /** How many members other than the sender have not read the message yet (0 once all have). */
    public int getReadReceipt(BaseMessage message) {
        String senderId = message.getSender() == null ? null : message.getSender().getUserId();
        int unread = 0;
        synchronized (SendBirdService.LOCK) {
            for (Member member : members) {
                Long read = lastRead.get(member.getUserId());
                if (!member.getUserId().equals(senderId) && (read == null || read < message.getCreatedAt())) unread++;
            }
        }
        return unread;
    }

    public BaseMessage getLastMessage() {
        synchronized (SendBirdService.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMessageCount() {
        String me = SendBird.currentUserId();
        synchronized (SendBirdService.LOCK) {
            return me == null ? 0 : unreadFor(me);
        }
    }

    public List<Member> getMembers() {
        synchronized (SendBirdService.LOCK) {
            return new ArrayList<>(members);
        }
    }

    // --- package-private helpers, called under the lock

    boolean isMember(String userId) {
        for (Member member : members) if (member.getUserId().equals(userId)) return true;
        return false;
    }

    int unreadFor(String userId) {
        Long read = lastRead.get(userId);
        int count = 0;
        for (BaseMessage message : messages) {
            boolean mine = message.getSender() != null && userId.equals(message.getSender().getUserId());
            if (!mine && (read == null || message.getCreatedAt() > read)) count++;
        }
        return count;
    }

    long lastActivity() {
        return messages.isEmpty() ? getCreatedAt() : messages.get(messages.size() - 1).getCreatedAt();
    }

    private SendBirdException check() {
        String me = SendBird.currentUserId();
        if (me == null) return notConnected();
        if (SendBirdService.offline) return new SendBirdException("Network error", 800120);
        synchronized (SendBirdService.LOCK) {
            if (deleted || !isMember(me)) return new SendBirdException("Channel not found: " + getUrl(), 400201);
        }
        return null;
    }

    private void setTyping(String userId, boolean on) {
        if (userId == null) return;
        synchronized (SendBirdService.LOCK) {
            if (deleted || !isMember(userId) || (on ? !typing.add(userId) : !typing.remove(userId))) return;
        }
        if (!userId.equals(SendBird.currentUserId())) {
            SendBird.dispatch(SendBirdService.concernsCurrentUser(this), h -> h.onTypingStatusUpdated(this));
        }
    }

    private static boolean matches(MessageTypeFilter filter, BaseMessage message) {
        if (filter == null || filter == MessageTypeFilter.ALL) return true;
        if (filter == MessageTypeFilter.USER) return message instanceof UserMessage;
        if (filter == MessageTypeFilter.FILE) return message instanceof FileMessage;
        return message instanceof AdminMessage;
    }

    static SendBirdException notConnected() {
        return new SendBirdException("Connection must be made first", 800101);
    }
}
