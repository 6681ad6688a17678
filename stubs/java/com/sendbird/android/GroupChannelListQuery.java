// Stand-in for the SendBird chat SDK's channel list query: not served by any registry here. Pages through
// the connected user's group channels, latest activity first; empty channels are included by default.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupChannelListQuery {

    public interface GroupChannelListQueryResultHandler {
        void onResult(List<GroupChannel> channels, SendBirdException e);
    }

    private int limit = 20;
    private boolean includeEmpty = true;
    private int offset;
    private boolean hasNext = true;

    GroupChannelListQuery() {
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setIncludeEmpty(boolean includeEmpty) {
        this.includeEmpty = includeEmpty;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public void next(final GroupChannelListQueryResultHandler handler) {
        final String me = SendBird.currentUserId();
        List<GroupChannel> mine = new ArrayList<>();
        synchronized (SendBirdService.LOCK) {
            for (GroupChannel channel : SendBirdService.channels.values()) {
                if (me != null && channel.isMember(me) && (includeEmpty || !channel.messages.isEmpty())) mine.add(channel);
            }
            Collections.sort(mine, (a, b) -> Long.compare(b.lastActivity(), a.lastActivity()));
        }
        final List<GroupChannel> page = new ArrayList<>(mine.subList(Math.min(offset, mine.size()), Math.min(offset + limit, mine.size())));
        if (me != null) {
            offset += page.size();
            hasNext = offset < mine.size();
        }
        SendBird.post(() -> handler.onResult(page, me == null ? GroupChannel.notConnected() : null));
    }
}
