package app.pickable.android.features.splashscreen.network.envelopes;

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\f\u001a\u00020\u00022\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u001a\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\b\u0010\u0013\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0014\u001a\u00020\tH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015"}, d2 = {"Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChildEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChildEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableNavigationNextEnvelopeAdapter", "Lapp/pickable/android/core/network/envelopes/NavigationNextEnvelope;", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class DeeplinkChildEnvelopeJsonAdapter extends com.squareup.moshi.JsonAdapter<app.pickable.android.features.splashscreen.network.envelopes.DeeplinkChildEnvelope> {
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonReader.Options options;
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonAdapter<java.lang.String> nullableStringAdapter;
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonAdapter<app.pickable.android.core.network.envelopes.NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;
    
    public DeeplinkChildEnvelopeJsonAdapter(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.Moshi moshi) {
        super();
        options = com.squareup.moshi.JsonReader.Options.of("_self", "_next");
        nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "self");
        nullableNavigationNextEnvelopeAdapter = moshi.adapter(NavigationNextEnvelope.class, SetsKt.emptySet(), "next");
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public app.pickable.android.features.splashscreen.network.envelopes.DeeplinkChildEnvelope fromJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonReader reader) throws java.io.IOException {
        reader.beginObject();
        boolean selfSet = false;
        String self = null;
        NavigationNextEnvelope next = null;
        boolean nextSet = false;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown name: skip it together with its value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    self = nullableStringAdapter.fromJson(reader);
                    selfSet = true;
                    break;
                case 1:
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader);
                    nextSet = true;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Kotlin default constructor: mask 3 leaves both properties at their defaults
        DeeplinkChildEnvelope result = new DeeplinkChildEnvelope(null, null, 3, null);
        return result.copy(selfSet ? self : result.getSelf(), nextSet ? next : result.getNext());
    }
    
    @java.lang.Override()
    public void toJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonWriter writer, @org.jetbrains.annotations.Nullable()
    app.pickable.android.features.splashscreen.network.envelopes.DeeplinkChildEnvelope value) throws java.io.IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("_self");
        nullableStringAdapter.toJson(writer, value.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
        writer.endObject();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(DeeplinkChildEnvelope)";
    }
}
