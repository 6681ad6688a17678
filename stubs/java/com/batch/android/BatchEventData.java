// Stand-in for the Batch SDK's event data: not served by any registry here.
package com.batch.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class BatchEventData {
    private final Map<String, String> values = new LinkedHashMap<>();

    public BatchEventData put(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
