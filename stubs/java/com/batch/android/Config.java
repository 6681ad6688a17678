// Stand-in for the Batch SDK's configuration: not served by any registry here.
package com.batch.android;

public class Config {
    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
