// Stand-in for the SendBird chat SDK's file message: not served by any registry here. The file stays
// where the sender keeps it; its url (and each thumbnail's) is that file's file:// uri.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class FileMessage extends BaseMessage {

    public static class ThumbnailSize {
        final int maxWidth;
        final int maxHeight;

        public ThumbnailSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }

    public static class Thumbnail {
        private final String url;
        private final int maxWidth;
        private final int maxHeight;

        Thumbnail(String url, int maxWidth, int maxHeight) {
            this.url = url;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public String getUrl() {
            return url;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getMaxHeight() {
            return maxHeight;
        }
    }

    private final String url;
    /**
     * Name and size are kept but have no getters, unlike the SDK's getName and getSize.
     */
    private final String name;
    private final String type;
    private final int size;
    private final List<Thumbnail> thumbnails;

    FileMessage(long messageId, String requestId, long createdAt, String channelUrl, User sender,
                String url, String name, String type, int size, List<Thumbnail> thumbnails) {
        super(messageId, requestId, createdAt, channelUrl, sender);
        this.url = url;
        this.name = name;
        this.type = type;
        this.size = size;
        this.thumbnails = thumbnails;
    }

    public String getUrl() {
        return url;
    }

    /** The mime type given by the sender. */
    public String getType() {
        return type;
    }

    public List<Thumbnail> getThumbnails() {
        return new ArrayList<>(thumbnails);
    }

    @Override
    FileMessage sentCopy(long messageId, long createdAt) {
        return new FileMessage(messageId, getRequestId(), createdAt, getChannelUrl(), getSender(), url, name, type, size, thumbnails);
    }
}
