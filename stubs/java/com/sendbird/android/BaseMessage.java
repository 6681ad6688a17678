// Stand-in for the SendBird chat SDK's message base type: not served by any registry here.
// A pending message (returned by a send call) has message id 0 and the request id of the sent one.
package com.sendbird.android;

public abstract class BaseMessage {
    private final long messageId;
    private final String requestId;
    private final long createdAt;
    private final String channelUrl;
    private final User sender;

    BaseMessage(long messageId, String requestId, long createdAt, String channelUrl, User sender) {
        this.messageId = messageId;
        this.requestId = requestId;
        this.createdAt = createdAt;
        this.channelUrl = channelUrl;
        this.sender = sender;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    /** Null for admin messages. */
    public User getSender() {
        return sender;
    }

    /**
     * Gives the stored form of a pending message, with the id and creation time it was stored
     * under.
     */
    abstract BaseMessage sentCopy(long messageId, long createdAt);
}
