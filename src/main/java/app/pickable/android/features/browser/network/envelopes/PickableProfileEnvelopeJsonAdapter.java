/*
 * Converts between a JSON object and a PickableProfileEnvelope through Moshi, using nine keys that
 * are served by five nested adapters fetched once in the constructor. Several adapters are shared:
 * one Integer adapter reads session_id, age and height, and one String adapter reads session_end,
 * description and _self. Reading matches names against a fixed option table and sets a presence
 * flag per key, then fills absent keys from a no-argument PickableProfileEnvelope. Writing emits
 * all nine keys in the table's order.
 */
package app.pickable.android.features.browser.network.envelopes;

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope;
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class PickableProfileEnvelopeJsonAdapter extends JsonAdapter<PickableProfileEnvelope> {

    /**
     * A name's position here is its case number in fromJson, from session_id at 0 through _next at
     * 8, so any reordering must be mirrored in the switch.
     */
    private final JsonReader.Options options;
    /**
     * Shared by session_id, age and height, because all three are nullable Integers.
     */
    private final JsonAdapter<Integer> nullableIntAdapter;
    /**
     * Shared by session_end, description and _self.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<PictureUrlsEnvelope> nullablePictureUrlsEnvelopeAdapter;
    private final JsonAdapter<Double> nullableDoubleAdapter;

    private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;


    /**
     * Throws NullPointerException through the Kotlin intrinsic if moshi is null; the last argument
     * of each lookup names one property that uses the adapter, and Moshi uses it to describe the
     * property if no adapter can be built.
     */
    public PickableProfileEnvelopeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options jsonReaderOptions = JsonReader.Options.of("session_id", "session_end", "photos_url", "distance",
            "description", "age", "height", "_self", "_next");
        // The string is only the message for the exception thrown if the value were null.
        Intrinsics.checkNotNullExpressionValue(jsonReaderOptions, "JsonReader.Options.of(\"s…eight\", \"_self\", \"_next\")");
        this.options = jsonReaderOptions;

        JsonAdapter<Integer> integerAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "sessionId");
        Intrinsics.checkNotNullExpressionValue(integerAdapter, "moshi.adapter<Int?>(Int:….emptySet(), \"sessionId\")");
        this.nullableIntAdapter = integerAdapter;

        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "sessionEnd");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter<String?>(S…emptySet(), \"sessionEnd\")");
        this.nullableStringAdapter = stringAdapter;

        JsonAdapter<PictureUrlsEnvelope> pictureUrlsEnvelopeAdapter = moshi.adapter(PictureUrlsEnvelope.class, SetsKt.emptySet(), "photosUrl");
        Intrinsics.checkNotNullExpressionValue(pictureUrlsEnvelopeAdapter, "moshi.adapter<PictureUrl….emptySet(), \"photosUrl\")");
        this.nullablePictureUrlsEnvelopeAdapter = pictureUrlsEnvelopeAdapter;

        // distance is read as a boxed Double, so a JSON null stays null instead of failing as it
        // would for a primitive.
        JsonAdapter<Double> doubleAdapter = moshi.adapter(Double.class, SetsKt.emptySet(), "distance");
        Intrinsics.checkNotNullExpressionValue(doubleAdapter, "moshi.adapter<Double?>(D…s.emptySet(), \"distance\")");
        this.nullableDoubleAdapter = doubleAdapter;

        JsonAdapter<NavigationNextEnvelope> navigationNextEnvelopeAdapter =
            moshi.adapter(NavigationNextEnvelope.class, SetsKt.emptySet(),  "next");
        Intrinsics.checkNotNullExpressionValue(navigationNextEnvelopeAdapter,
            "moshi.adapter<Navigation…tions.emptySet(), \"next\")");
        this.nullableNavigationNextEnvelopeAdapter = navigationNextEnvelopeAdapter;
    }

    @Override
    public PickableProfileEnvelope fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // The reader must be at an object; any other token, JSON null included, makes beginObject
        // throw.
        reader.beginObject();
        // Each flag separates "key absent" (use the default) from "key present with null" (keep
        // null), which the nullable locals alone cannot tell apart.
        boolean sessionId1Set = false;
        boolean sesssionEnd1Set = false;
        boolean photosUrl1Set = false;
        boolean distance1Set = false;
        boolean description1Set = false;
        boolean age1Set = false;
        boolean height1Set = false;
        boolean self1Set = false;
        boolean next1Set = false;
        Integer sessionId1_ = null;
        String sessionEnd1_ = null;
        PictureUrlsEnvelope photosUrl1_ = null;
        Double distance1_ = null;
        String description1_ = null;
        Integer age1_ = null;
        Integer height1_ = null;
        String self1_ = null;
        NavigationNextEnvelope next1_ = null;

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown names are skipped along with their values so that extra fields do not
                // fail the read.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a key appears twice, the later value wins.
                    sessionId1_ = nullableIntAdapter.fromJson(reader);
                    sessionId1Set = true;
                    break;
                case 1:
                    sessionEnd1_ = nullableStringAdapter.fromJson(reader);
                    sesssionEnd1Set = true;
                    break;
                case 2:
                    photosUrl1_ = nullablePictureUrlsEnvelopeAdapter.fromJson(reader);
                    photosUrl1Set = true;
                    break;
                case 3:
                    distance1_ = nullableDoubleAdapter.fromJson(reader);
                    distance1Set = true;
                    break;
                case 4:
                    description1_ = nullableStringAdapter.fromJson(reader);
                    description1Set = true;
                    break;
                case 5:
                    // age and height reuse the session_id adapter, so a non-integer number such as
                    // 25.5 fails the same way for all three.
                    age1_ = nullableIntAdapter.fromJson(reader);
                    age1Set = true;
                    break;
                case 6:
                    height1_ = nullableIntAdapter.fromJson(reader);
                    height1Set = true;
                    break;
                case 7:
                    self1_ = nullableStringAdapter.fromJson(reader);
                    self1Set = true;
                    break;
                case 8:
                    next1_ = nullableNavigationNextEnvelopeAdapter.fromJson(reader);
                    next1Set = true;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Instance holding the declared default values for fields absent from the JSON
        PickableProfileEnvelope pickableProfile = new PickableProfileEnvelope();
        // For {"age":30,"height":null}, the result has age 30 and height null, and the other seven
        // values come from the default instance.
        return new PickableProfileEnvelope(
            sessionId1Set ? sessionId1_ : pickableProfile.getSessionId(),
            sesssionEnd1Set ? sessionEnd1_ : pickableProfile.getSessionEnd(),
            photosUrl1Set ? photosUrl1_ : pickableProfile.getPhotosUrl(),
            distance1Set ? distance1_ : pickableProfile.getDistance(),
            description1Set ? description1_ : pickableProfile.getDescription(),
            age1Set ? age1_ : pickableProfile.getAge(),
            height1Set ? height1_ : pickableProfile.getHeight(),
            self1Set ? self1_ : pickableProfile.getSelf(),
            next1Set ? next1_ : pickableProfile.getNext()
        );
    }

    @Override
    public void toJson(JsonWriter writer , PickableProfileEnvelope pickableProfile_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null profile is rejected rather than written as JSON null; callers that need that
        // behaviour wrap the adapter with nullSafe().
        if (pickableProfile_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Every key is named even when its value is null; with Moshi's default writer settings
        // such a pair is dropped, and with serializeNulls it is written as null.
        writer.beginObject();

        writer.name("session_id");
        nullableIntAdapter.toJson(writer, pickableProfile_.getSessionId());
        writer.name("session_end");
        nullableStringAdapter.toJson(writer, pickableProfile_.getSessionEnd());
        writer.name("photos_url");
        nullablePictureUrlsEnvelopeAdapter.toJson(writer, pickableProfile_.getPhotosUrl());
        writer.name("distance");
        nullableDoubleAdapter.toJson(writer, pickableProfile_.getDistance());
        writer.name("description");
        nullableStringAdapter.toJson(writer, pickableProfile_.getDescription());
        writer.name("age");
        nullableIntAdapter.toJson(writer, pickableProfile_.getAge());
        writer.name("height");
        nullableIntAdapter.toJson(writer, pickableProfile_.getHeight());
        writer.name("_self");
        nullableStringAdapter.toJson(writer, pickableProfile_.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, pickableProfile_.getNext());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Fixed label that identifies this adapter when it is printed.
        return "GeneratedJsonAdapter(PickableProfileEnvelope)";
    }

}
