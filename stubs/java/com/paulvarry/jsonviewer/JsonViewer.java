// Stand-in for the android-json-viewer view: not served by any registry here. Shows the JSON it is given
// (a JSONObject, JSONArray or JSON string) as text: on one line, or indented once expandJson is called.
package com.paulvarry.jsonviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonViewer extends LinearLayout {

    private final TextView text;
    private Object json;
    private boolean expanded;

    public JsonViewer(Context context) {
        this(context, null);
    }

    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        text = new TextView(context);
        addView(text);
    }

    public void setJson(Object json) {
        try {
            this.json = json instanceof String ? new JSONTokener((String) json).nextValue() : json;
        } catch (JSONException e) {
            this.json = json;
        }
        show();
    }

    public void expandJson() {
        expanded = true;
        show();
    }

    private void show() {
        try {
            // Expanded means two-space indented text, where the real view expands collapsible
            // nodes.
            if (json instanceof JSONObject) text.setText(expanded ? ((JSONObject) json).toString(2) : json.toString());
            else if (json instanceof JSONArray) text.setText(expanded ? ((JSONArray) json).toString(2) : json.toString());
            else text.setText(json == null ? "" : String.valueOf(json));
        } catch (JSONException e) {
            text.setText(String.valueOf(json));
        }
    }
}
