package app.pickable.android.commons.network.envelopes;

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import i.Metadata;
import i.a.SetsKt;
import i.e.b.Intrinsics;

@Metadata(d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u001a\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0016\u001a\u00020\u000bH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017"}, d2 = {"Lapp/pickable/android/commons/network/envelopes/SessionRetrieveEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/commons/network/envelopes/SessionRetrieveEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableNavigationNextEnvelopeAdapter", "Lapp/pickable/android/core/network/envelopes/NavigationNextEnvelope;", "nullableSessionEnvelopeAdapter", "Lapp/pickable/android/commons/network/envelopes/SessionEnvelope;", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class SessionRetrieveEnvelopeJsonAdapter extends JsonAdapter<SessionRetrieveEnvelope> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<SessionEnvelope> nullableSessionEnvelopeAdapter;
    private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;

    public SessionRetrieveEnvelopeJsonAdapter(Moshi moshi) {
        Intrinsics.b(moshi, "moshi");

        JsonReader.Options of = JsonReader.Options.of("status", "session", "_self", "_next");
        Intrinsics.a(of, "JsonReader.Options.of(\"s…ssion\", \"_self\", \"_next\")");
        this.options = of;

        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
        Intrinsics.a(adapter, "moshi.adapter<String?>(S…ons.emptySet(), \"status\")");
        this.nullableStringAdapter = adapter;

        JsonAdapter<SessionEnvelope> adapter2 = moshi.adapter(SessionEnvelope.class, SetsKt.emptySet(), "session");
        Intrinsics.a(adapter2, "moshi.adapter<SessionEnv…ns.emptySet(), \"session\")");
        this.nullableSessionEnvelopeAdapter = adapter2;

        JsonAdapter<NavigationNextEnvelope> adapter3 = moshi.adapter(NavigationNextEnvelope.class, SetsKt.emptySet(), "next");
        Intrinsics.a(adapter3, "moshi.adapter<Navigation…tions.emptySet(), \"next\")");
        this.nullableNavigationNextEnvelopeAdapter = adapter3;
    }

    @Override
    public SessionRetrieveEnvelope fromJson(JsonReader reader) {
        Intrinsics.b(reader, "reader");

        reader.beginObject();
        boolean seen0 = false;
        String status = null;
        boolean seen1 = false;
        SessionEnvelope session = null;
        boolean seen2 = false;
        String self = null;
        boolean seen3 = false;
        NavigationNextEnvelope next = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
            case -1:
                reader.skipName();
                reader.skipValue();
                break;

            case 0:
                status = nullableStringAdapter.fromJson(reader);
                seen0 = true;
                break;

            case 1:
                session = nullableSessionEnvelopeAdapter.fromJson(reader);
                seen1 = true;
                break;

            case 2:
                self = nullableStringAdapter.fromJson(reader);
                seen2 = true;
                break;

            case 3:
                next = nullableNavigationNextEnvelopeAdapter.fromJson(reader);
                seen3 = true;
                break;
            }
        }
        reader.endObject();
        
        SessionRetrieveEnvelope result = new SessionRetrieveEnvelope(null, null, null, null, 15, null);
        return result.copy(seen0 ? status : result.getStatus(), seen1 ? session : result.getSession(), seen2 ? self : result.getSelf(), seen3 ? next : result.getNext());
    }

    @Override
    public void toJson(JsonWriter writer, SessionRetrieveEnvelope value) {
        Intrinsics.b(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("status");
        nullableStringAdapter.toJson(writer, value.getStatus());
        writer.name("session");
        nullableSessionEnvelopeAdapter.toJson(writer, value.getSession());
        writer.name("_self");
        nullableStringAdapter.toJson(writer, value.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SessionRetrieveEnvelope)";
    }
}
