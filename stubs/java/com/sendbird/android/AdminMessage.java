// Stand-in for the SendBird chat SDK's admin message: not served by any registry here.
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    private final String message;

    AdminMessage(long messageId, long createdAt, String channelUrl, String message) {
        super(messageId, "", createdAt, channelUrl, null);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    AdminMessage sentCopy(long messageId, long createdAt) {
        return new AdminMessage(messageId, createdAt, getChannelUrl(), message);
    }
}
