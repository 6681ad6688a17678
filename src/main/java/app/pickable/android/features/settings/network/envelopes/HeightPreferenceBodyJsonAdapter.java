package app.pickable.android.features.settings.network.envelopes;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u001a\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0012\u001a\u00020\u0013H\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lapp/pickable/android/features/settings/network/envelopes/HeightPreferenceBodyJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/settings/network/envelopes/HeightPreferenceBody;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "intAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "", "app_release"})
public final class HeightPreferenceBodyJsonAdapter extends com.squareup.moshi.JsonAdapter<app.pickable.android.features.settings.network.envelopes.HeightPreferenceBody> {
    private final com.squareup.moshi.JsonReader.Options options;
    private final com.squareup.moshi.JsonAdapter<java.lang.Integer> intAdapter;
    
    public HeightPreferenceBodyJsonAdapter(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.Moshi moshi) {
        super();
        options = JsonReader.Options.of("min", "max");
        intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "min");
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public app.pickable.android.features.settings.network.envelopes.HeightPreferenceBody fromJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonReader reader) throws java.io.IOException {
        reader.beginObject();
        java.lang.Integer min = null;
        java.lang.Integer max = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1: {
                    // Unknown property: skip its name and value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    java.lang.Integer value = intAdapter.fromJson(reader);
                    if (value == null) {
                        throw new JsonDataException("Non-null value 'min' was null at " + reader.getPath());
                    }
                    min = value.intValue();
                    break;
                }
                case 1: {
                    java.lang.Integer value = intAdapter.fromJson(reader);
                    if (value == null) {
                        throw new JsonDataException("Non-null value 'max' was null at " + reader.getPath());
                    }
                    max = value.intValue();
                    break;
                }
                default:
                    break;
            }
        }
        reader.endObject();
        if (min == null) {
            throw new JsonDataException("Required property 'min' missing at " + reader.getPath());
        }
        int minValue = min;
        if (max == null) {
            throw new JsonDataException("Required property 'max' missing at " + reader.getPath());
        }
        int maxValue = max;
        return new HeightPreferenceBody(minValue, maxValue);
    }
    
    @java.lang.Override()
    public void toJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonWriter writer, @org.jetbrains.annotations.Nullable()
    app.pickable.android.features.settings.network.envelopes.HeightPreferenceBody value) throws java.io.IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("min");
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value.getMin()));
        writer.name("max");
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value.getMax()));
        writer.endObject();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(HeightPreferenceBody)";
    }
}
