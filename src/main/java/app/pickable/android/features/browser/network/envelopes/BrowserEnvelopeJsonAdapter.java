/*
 * Converts between a JSON object and a BrowserEnvelope through Moshi, handing each of the five
 * properties to a nested adapter fetched once from the supplied Moshi in the constructor. Reading
 * matches each name against a fixed option table and records which keys were present. It then
 * builds the result, taking a no-argument BrowserEnvelope's values for keys the JSON lacked.
 * Writing emits the same five keys in the table's order. No per-call state is kept in fields, so
 * one instance serves repeated reads and writes.
 */
package app.pickable.android.features.browser.network.envelopes;

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class BrowserEnvelopeJsonAdapter extends JsonAdapter<BrowserEnvelope> {

    /**
     * A name's position in this table is its case number in fromJson (users 0, level 1,
     * unlocked_rewards 2, _self 3, _next 4), so the table and the switch must change together.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<List<PickableProfileEnvelope>> nullableListOfPickableProfileEnvelopeAdapter;
    private final JsonAdapter<RewardLevelEnvelope> nullableRewardLevelEnvelopeAdapter;
    private final JsonAdapter<List<String>> nullableListOfStringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;


    /**
     * Throws NullPointerException through the Kotlin intrinsic if moshi is null; each lookup
     * passes an empty annotation set plus the property name, which Moshi uses to describe the
     * property if no adapter can be built.
     */
    public BrowserEnvelopeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options jsonReaderOptions = JsonReader.Options.of("users", "level", "unlocked_rewards", "_self", "_next");
        // The string is only the message for the exception thrown if the value were null.
        Intrinsics.checkNotNullExpressionValue(jsonReaderOptions, "JsonReader.Options.of(\"u…wards\", \"_self\", \"_next\")");
        this.options = jsonReaderOptions;

        // The list type is built as a parameterized type so Moshi resolves an adapter for the
        // element type rather than for a raw List.
        JsonAdapter<List<PickableProfileEnvelope>> listPickableProfileEnvelopeAdapter =
            moshi.adapter(Types.newParameterizedType(
                List.class,
                PickableProfileEnvelope.class
            ), SetsKt.emptySet(), "users");
        Intrinsics.checkNotNullExpressionValue(listPickableProfileEnvelopeAdapter,
            "moshi.adapter<List<Picka…ions.emptySet(), \"users\")");
        this.nullableListOfPickableProfileEnvelopeAdapter = listPickableProfileEnvelopeAdapter;

        JsonAdapter<RewardLevelEnvelope> rewardLevelEnvelopeAdapter =
            moshi.adapter(RewardLevelEnvelope.class, SetsKt.emptySet(), "level");
        Intrinsics.checkNotNullExpressionValue(rewardLevelEnvelopeAdapter,
            "moshi.adapter<RewardLeve…ions.emptySet(), \"level\")");
        this.nullableRewardLevelEnvelopeAdapter = rewardLevelEnvelopeAdapter;

        JsonAdapter<List<String>> listStringAdapter =
            moshi.adapter(Types.newParameterizedType(
                List.class,
                String.class
            ), SetsKt.emptySet(), "unlockedRewards");
        Intrinsics.checkNotNullExpressionValue(listStringAdapter,
            "moshi.adapter<List<Strin…Set(), \"unlockedRewards\")");
        this.nullableListOfStringAdapter = listStringAdapter;

        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(),  "self");
        Intrinsics.checkNotNullExpressionValue(stringAdapter,
            "moshi.adapter<String?>(S…tions.emptySet(), \"self\")");
        this.nullableStringAdapter = stringAdapter;

        JsonAdapter<NavigationNextEnvelope> navigationNextEnvelopeAdapter =
            moshi.adapter(NavigationNextEnvelope.class, SetsKt.emptySet(),  "next");
        Intrinsics.checkNotNullExpressionValue(navigationNextEnvelopeAdapter,
            "moshi.adapter<Navigation…tions.emptySet(), \"next\")");
        this.nullableNavigationNextEnvelopeAdapter = navigationNextEnvelopeAdapter;
    }

    @Override
    public BrowserEnvelope fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // The reader must be positioned at an object; any other token, JSON null included, makes
        // beginObject throw.
        reader.beginObject();
        // Each flag records whether its key appeared, separately from the value, so a key present
        // with JSON null yields null while an absent key yields the default.
        boolean users1Set = false;
        boolean level1Set = false;
        boolean unlockedRewards1Set = false;
        boolean self1Set = false;
        boolean next1Set = false;
        List<PickableProfileEnvelope> users1_ = null;
        RewardLevelEnvelope level1_ = null;
        List<String> unlockedRewards1_ = null;
        String self1_ = null;
        NavigationNextEnvelope next1_ = null;

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown names are skipped together with their values so that extra fields do not
                // fail the read; for {"users":[],"foo":1}, users is read and foo ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a key occurs twice, the later value overwrites the earlier one.
                    users1_ = nullableListOfPickableProfileEnvelopeAdapter.fromJson(reader);
                    users1Set = true;
                    break;
                case 1:
                    level1_ = nullableRewardLevelEnvelopeAdapter.fromJson(reader);
                    level1Set = true;
                    break;
                case 2:
                    unlockedRewards1_ = nullableListOfStringAdapter.fromJson(reader);
                    unlockedRewards1Set = true;
                    break;
                case 3:
                    self1_ = this.nullableStringAdapter.fromJson(reader);
                    self1Set = true;
                    break;
                case 4:
                    next1_ = nullableNavigationNextEnvelopeAdapter.fromJson(reader);
                    next1Set = true;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Instance holding the declared default values for fields absent from the JSON
        BrowserEnvelope browserEnvelope = new BrowserEnvelope();
        // For {"level":null}, the result has level null, while users, unlocked_rewards, _self and
        // _next come from the default instance.
        return new BrowserEnvelope(
            users1Set ? users1_ : browserEnvelope.getUsers(),
            level1Set ? level1_ : browserEnvelope.getLevel(),
            unlockedRewards1Set ? unlockedRewards1_ : browserEnvelope.getUnlockedRewards(),
            self1Set ? self1_ : browserEnvelope.getSelf(),
            next1Set ? next1_ : browserEnvelope.getNext()
        );
    }

    @Override
    public void toJson(JsonWriter writer , BrowserEnvelope browserEnvelope_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null envelope is rejected rather than written as JSON null; callers that need null
        // support wrap this adapter with nullSafe().
        if (browserEnvelope_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Every key is named even when its value is null; with Moshi's default writer settings
        // such a pair is dropped, and with serializeNulls it is written as null.
        writer.beginObject();

        writer.name("users");
        nullableListOfPickableProfileEnvelopeAdapter.toJson(writer, browserEnvelope_.getUsers());
        writer.name("level");
        nullableRewardLevelEnvelopeAdapter.toJson(writer, browserEnvelope_.getLevel());
        writer.name("unlocked_rewards");
        nullableListOfStringAdapter.toJson(writer, browserEnvelope_.getUnlockedRewards());
        writer.name("_self");
        this.nullableStringAdapter.toJson(writer, browserEnvelope_.getSelf());
        writer.name("_next");
        nullableNavigationNextEnvelopeAdapter.toJson(writer, browserEnvelope_.getNext());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Fixed label that identifies this adapter when it is printed.
        return "GeneratedJsonAdapter(BrowserEnvelope)";
    }

}
