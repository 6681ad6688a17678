package app.pickable.android.features.splashscreen.network.envelopes;

import app.pickable.android.commons.network.envelopes.BoostsEnvelope;
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope;
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import i.a.Z;
import i.l_2;

@l_2(d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0014\u001a\u00020\u00022\u0006\u0010\u0015\u001a\u00020\u0016H\u0016J\u001a\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001a2\b\u0010\u001b\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u001c\u001a\u00020\u0011H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000e\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0010\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00110\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChatRequestChildEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/splashscreen/network/envelopes/DeeplinkChatRequestChildEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableBoostsEnvelopeAdapter", "Lapp/pickable/android/commons/network/envelopes/BoostsEnvelope;", "nullableDoubleAdapter", "", "nullableIntAdapter", "", "nullableNavigationNextEnvelopeAdapter", "Lapp/pickable/android/core/network/envelopes/NavigationNextEnvelope;", "nullablePictureUrlsEnvelopeAdapter", "Lapp/pickable/android/commons/network/envelopes/PictureUrlsEnvelope;", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class DeeplinkChatRequestChildEnvelopeJsonAdapter extends JsonAdapter<DeeplinkChatRequestChildEnvelope> {
    private final JsonReader.Options options;
    private final JsonAdapter<PictureUrlsEnvelope> nullablePictureUrlsEnvelopeAdapter;
    private final JsonAdapter<Double> nullableDoubleAdapter;
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<BoostsEnvelope> nullableBoostsEnvelopeAdapter;
    private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;
    
    public DeeplinkChatRequestChildEnvelopeJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("photos_url", "distance", "chat_request_id", "created", "boosts", "expiration",
                "_self", "_next");
        nullablePictureUrlsEnvelopeAdapter = moshi.adapter(PictureUrlsEnvelope.class, Z.a(), "photosUrl");
        nullableDoubleAdapter = moshi.adapter(Double.class, Z.a(), "distance");
        nullableIntAdapter = moshi.adapter(Integer.class, Z.a(), "chatRequestId");
        nullableStringAdapter = moshi.adapter(String.class, Z.a(), "created");
        nullableBoostsEnvelopeAdapter = moshi.adapter(BoostsEnvelope.class, Z.a(), "boosts");
        nullableNavigationNextEnvelopeAdapter = moshi.adapter(NavigationNextEnvelope.class, Z.a(), "next");
    }
    
    @java.lang.Override()
    public DeeplinkChatRequestChildEnvelope fromJson(JsonReader reader) {
        reader.beginObject();
        boolean photosUrlSet = false;
        PictureUrlsEnvelope photosUrl = null;
        Double distance = null;
        Integer chatRequestId = null;
        String created = null;
        BoostsEnvelope boosts = null;
        String expiration = null;
        String self = null;
        NavigationNextEnvelope next = null;
        boolean distanceSet = false;
        boolean chatRequestIdSet = false;
        boolean createdSet = false;
        boolean boostsSet = false;
        boolean expirationSet = false;
        boolean selfSet = false;
        boolean nextSet = false;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader);
                    photosUrlSet = true;
                    continue;
                case 1:
                    distance = nullableDoubleAdapter.fromJson(reader);
                    distanceSet = true;
                    continue;
                case 2:
                    chatRequestId = nullableIntAdapter.fromJson(reader);
                    chatRequestIdSet = true;
                    continue;
                case 3:
                    created = nullableStringAdapter.fromJson(reader);
                    createdSet = true;
                    continue;
                case 4:
                    boosts = nullableBoostsEnvelopeAdapter.fromJson(reader);
                    boostsSet = true;
                    continue;
                case 5:
                    expiration = nullableStringAdapter.fromJson(reader);
                    expirationSet = true;
                    continue;
                case 6:
                    self = nullableStringAdapter.fromJson(reader);
                    selfSet = true;
                    continue;
                case 7:
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader);
                    nextSet = true;
                    continue;
                default:
                    break;
            }
        }
        reader.endObject();
        // Start from the defaults and replace only the properties present in the JSON.
        DeeplinkChatRequestChildEnvelope defaults = new DeeplinkChatRequestChildEnvelope(null, null, null, null, null,
                null, null, null, 255, null);
        return defaults.copy(photosUrlSet ? photosUrl : defaults.getPhotosUrl(),
                !distanceSet ? defaults.getDistance() : distance,
                !chatRequestIdSet ? defaults.getChatRequestId() : chatRequestId,
                !createdSet ? defaults.getCreated() : created,
                !boostsSet ? defaults.getBoosts() : boosts,
                !expirationSet ? defaults.getExpiration() : expiration,
                !selfSet ? defaults.getSelf() : self,
                !nextSet ? defaults.getNext() : next);
    }
    
    @java.lang.Override()
    public void toJson(JsonWriter writer, DeeplinkChatRequestChildEnvelope value) {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("photos_url");
        nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.getPhotosUrl());
        writer.name("distance");
        nullableDoubleAdapter.toJson(writer, value.getDistance());
        writer.name("chat_request_id");
        nullableIntAdapter.toJson(writer, value.getChatRequestId());
        writer.name("created");
        nullableStringAdapter.toJson(writer, value.getCreated());
        writer.name("boosts");
        nullableBoostsEnvelopeAdapter.toJson(writer, value.getBoosts());
        writer.name("expiration");
        nullableStringAdapter.toJson(writer, value.getExpiration());
        writer.name("_self");
        nullableStringAdapter.toJson(writer, value.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
        writer.endObject();
    }
    
    @java.lang.Override()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(DeeplinkChatRequestChildEnvelope)";
    }
}
