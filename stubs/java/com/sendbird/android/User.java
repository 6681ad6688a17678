// Stand-in for the SendBird chat SDK's user: not served by any registry here.
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

public class User {
    private final String userId;
    final Map<String, String> metaData = new HashMap<>();

    User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getMetaData() {
        synchronized (SendBirdService.LOCK) {
            return new HashMap<>(metaData);
        }
    }
}
