// Stand-in for the JSON classes bundled in the Batch SDK: not served by any registry here; org.json does the work.
package com.batch.android.json;

import org.json.JSONException;

public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }
}
