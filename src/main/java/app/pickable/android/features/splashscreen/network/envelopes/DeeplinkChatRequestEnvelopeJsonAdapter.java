package app.pickable.android.features.splashscreen.network.envelopes;

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import i.a.Z;
import i.l_2;

@l_2(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u001a\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0016\u001a\u00020\u000bH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017", d2 = {"Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChatRequestEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChatRequestEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableDeeplinkChatRequestChildEnvelopeAdapter", "Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChatRequestChildEnvelope;", "nullableNavigationNextEnvelopeAdapter", "Lapp/pickable/android/core/network/envelopes/NavigationNextEnvelope;", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class DeeplinkChatRequestEnvelopeJsonAdapter extends JsonAdapter<DeeplinkChatRequestEnvelope> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;
    private final JsonAdapter<DeeplinkChatRequestChildEnvelope> nullableDeeplinkChatRequestChildEnvelopeAdapter;
    
    public DeeplinkChatRequestEnvelopeJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("_self", "_next", "_deeplink");
        nullableStringAdapter = moshi.adapter(String.class, Z.a(), "self");
        nullableNavigationNextEnvelopeAdapter = moshi.adapter(NavigationNextEnvelope.class, Z.a(), "next");
        nullableDeeplinkChatRequestChildEnvelopeAdapter = moshi.adapter(DeeplinkChatRequestChildEnvelope.class, Z.a(),
                "deeplink");
    }
    
    @java.lang.Override()
    public DeeplinkChatRequestEnvelope fromJson(JsonReader reader) {
        reader.beginObject();
        boolean selfSet = false;
        String self = null;
        NavigationNextEnvelope next = null;
        DeeplinkChatRequestChildEnvelope deeplink = null;
        boolean nextSet = false;
        boolean deeplinkSet = false;
        while (reader.hasNext()) {
            int index = reader.selectName(options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            continue;
                        }
                        deeplink = nullableDeeplinkChatRequestChildEnvelopeAdapter.fromJson(reader);
                        deeplinkSet = true;
                        continue;
                    }
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader);
                    nextSet = true;
                    continue;
                }
                self = nullableStringAdapter.fromJson(reader);
                selfSet = true;
                continue;
            }
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        // Start from the defaults and replace only the properties present in the JSON.
        DeeplinkChatRequestEnvelope defaults = new DeeplinkChatRequestEnvelope(null, null, null, 7, null);
        return defaults.copy(!selfSet ? defaults.getSelf() : self, !nextSet ? defaults.getNext() : next,
                !deeplinkSet ? defaults.getDeeplink() : deeplink);
    }
    
    @java.lang.Override()
    public void toJson(JsonWriter writer, DeeplinkChatRequestEnvelope value) {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("_self");
        nullableStringAdapter.toJson(writer, value.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
        writer.name("_deeplink");
        nullableDeeplinkChatRequestChildEnvelopeAdapter.toJson(writer, value.getDeeplink());
        writer.endObject();
    }
    
    @java.lang.Override()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(DeeplinkChatRequestEnvelope)";
    }
}
