package app.pickable.android.features.splashscreen.network.envelopes;

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u001a\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0016\u001a\u00020\u000bH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017"}, d2 = {"Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableDeeplinkChildEnvelopeAdapter", "Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChildEnvelope;", "nullableNavigationNextEnvelopeAdapter", "Lapp/pickable/android/core/network/envelopes/NavigationNextEnvelope;", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class DeeplinkEnvelopeJsonAdapter extends com.squareup.moshi.JsonAdapter<app.pickable.android.features.splashscreen.network.envelopes.DeeplinkEnvelope> {
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonReader.Options options;
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonAdapter<java.lang.String> nullableStringAdapter;
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonAdapter<app.pickable.android.core.network.envelopes.NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonAdapter<app.pickable.android.features.splashscreen.network.envelopes.DeeplinkChildEnvelope> nullableDeeplinkChildEnvelopeAdapter;
    
    public DeeplinkEnvelopeJsonAdapter(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.Moshi moshi) {
        super();
        options = com.squareup.moshi.JsonReader.Options.of("_self", "_next", "_deeplink");
        nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "self");
        nullableNavigationNextEnvelopeAdapter = moshi.adapter(NavigationNextEnvelope.class, SetsKt.emptySet(), "next");
        nullableDeeplinkChildEnvelopeAdapter = moshi.adapter(DeeplinkChildEnvelope.class, SetsKt.emptySet(), "deeplink");
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public app.pickable.android.features.splashscreen.network.envelopes.DeeplinkEnvelope fromJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonReader reader) throws java.io.IOException {
        reader.beginObject();
        boolean selfSet = false;
        String self = null;
        NavigationNextEnvelope next = null;
        DeeplinkChildEnvelope deeplink = null;
        boolean nextSet = false;
        boolean deeplinkSet = false;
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
                case 2:
                    deeplink = nullableDeeplinkChildEnvelopeAdapter.fromJson(reader);
                    deeplinkSet = true;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Kotlin default constructor: mask 7 leaves all three properties at their defaults
        DeeplinkEnvelope result = new DeeplinkEnvelope(null, null, null, 7, null);
        return result.copy(selfSet ? self : result.getSelf(), nextSet ? next : result.getNext(),
                deeplinkSet ? deeplink : result.getDeeplink());
    }
    
    @java.lang.Override()
    public void toJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonWriter writer, @org.jetbrains.annotations.Nullable()
    app.pickable.android.features.splashscreen.network.envelopes.DeeplinkEnvelope value) throws java.io.IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("_self");
        nullableStringAdapter.toJson(writer, value.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
        writer.name("_deeplink");
        nullableDeeplinkChildEnvelopeAdapter.toJson(writer, value.getDeeplink());
        writer.endObject();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(DeeplinkEnvelope)";
    }
}
