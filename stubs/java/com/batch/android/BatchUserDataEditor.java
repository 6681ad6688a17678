// Stand-in for the Batch SDK's user data editor: not served by any registry here. Changes apply on save().
package com.batch.android;

import java.util.HashMap;
import java.util.Map;

public final class BatchUserDataEditor {
    private String identifier;
    private boolean identifierSet;
    private final Map<String, Object> attributes = new HashMap<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        identifierSet = true;
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        attributes.put(key, value);
        return this;
    }

    /**
     * save() here only writes into Batch.User; the Batch SDK also sends the changes to its
     * servers.
     */
    public void save() {
        synchronized (Batch.User.class) {
            if (identifierSet) Batch.User.identifier = identifier;
            Batch.User.attributes.putAll(attributes);
        }
    }
}
