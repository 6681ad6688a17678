// Stand-in for the SendBird chat SDK's text message: not served by any registry here.
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    private final String message;

    UserMessage(long messageId, String requestId, long createdAt, String channelUrl, User sender, String message) {
        super(messageId, requestId, createdAt, channelUrl, sender);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    UserMessage sentCopy(long messageId, long createdAt) {
        return new UserMessage(messageId, getRequestId(), createdAt, getChannelUrl(), getSender(), message);
    }
}
