// Stand-in for the SendBird chat SDK's channel base type: not served by any registry here.
package com.sendbird.android;

import java.util.List;

public abstract class BaseChannel {

    public enum ChannelType { OPEN, GROUP }

    public enum MessageTypeFilter { ALL, USER, FILE, ADMIN }

    public interface GetMessagesHandler {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface SendFileMessageWithProgressHandler {
        void onProgress(int bytesSent, int totalBytesSent, int totalBytesToSend);

        void onSent(FileMessage message, SendBirdException e);
    }

    private final String url;
    private final long createdAt;
    private final String data;

    BaseChannel(String url, long createdAt, String data) {
        this.url = url;
        this.createdAt = createdAt;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getData() {
        return data;
    }
}
