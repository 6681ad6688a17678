package app.pickable.android.features.splashscreen.network.envelopes;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u001a\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0012\u001a\u00020\u0007H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013"}, d2 = {"Lapp/pickable/android/features/splashscreen/network/envelopes/RewardEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/splashscreen/network/envelopes/RewardEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class RewardEnvelopeJsonAdapter extends com.squareup.moshi.JsonAdapter<app.pickable.android.features.splashscreen.network.envelopes.RewardEnvelope> {
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonReader.Options options;
    @org.jetbrains.annotations.NotNull()
    private final com.squareup.moshi.JsonAdapter<java.lang.String> nullableStringAdapter;
    
    public RewardEnvelopeJsonAdapter(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.Moshi moshi) {
        super();
        options = com.squareup.moshi.JsonReader.Options.of("id", "level_icon", "level_visual", "title_text", "subtitle_text", "button_text",
                "level_anim");
        nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public app.pickable.android.features.splashscreen.network.envelopes.RewardEnvelope fromJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonReader reader) throws java.io.IOException {
        reader.beginObject();
        boolean idSet = false;
        String id = null;
        String levelIcon = null;
        String levelVisual = null;
        String titleText = null;
        String subtitleText = null;
        String buttonText = null;
        String levelAnim = null;
        boolean levelIconSet = false;
        boolean levelVisualSet = false;
        boolean titleTextSet = false;
        boolean subtitleTextSet = false;
        boolean buttonTextSet = false;
        boolean levelAnimSet = false;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown name: skip it together with its value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = nullableStringAdapter.fromJson(reader);
                    idSet = true;
                    break;
                case 1:
                    levelIcon = nullableStringAdapter.fromJson(reader);
                    levelIconSet = true;
                    break;
                case 2:
                    levelVisual = nullableStringAdapter.fromJson(reader);
                    levelVisualSet = true;
                    break;
                case 3:
                    titleText = nullableStringAdapter.fromJson(reader);
                    titleTextSet = true;
                    break;
                case 4:
                    subtitleText = nullableStringAdapter.fromJson(reader);
                    subtitleTextSet = true;
                    break;
                case 5:
                    buttonText = nullableStringAdapter.fromJson(reader);
                    buttonTextSet = true;
                    break;
                case 6:
                    levelAnim = nullableStringAdapter.fromJson(reader);
                    levelAnimSet = true;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Kotlin default constructor: mask 127 leaves all seven properties at their defaults
        RewardEnvelope result = new RewardEnvelope(null, null, null, null, null, null, null, 127, null);
        return result.copy(idSet ? id : result.getId(), levelIconSet ? levelIcon : result.getLevelIcon(),
                levelVisualSet ? levelVisual : result.getLevelVisual(), titleTextSet ? titleText : result.getTitleText(),
                subtitleTextSet ? subtitleText : result.getSubtitleText(), buttonTextSet ? buttonText : result.getButtonText(),
                levelAnimSet ? levelAnim : result.getLevelAnim());
    }
    
    @java.lang.Override()
    public void toJson(@org.jetbrains.annotations.NotNull()
    com.squareup.moshi.JsonWriter writer, @org.jetbrains.annotations.Nullable()
    app.pickable.android.features.splashscreen.network.envelopes.RewardEnvelope value) throws java.io.IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        nullableStringAdapter.toJson(writer, value.getId());
        writer.name("level_icon");
        nullableStringAdapter.toJson(writer, value.getLevelIcon());
        writer.name("level_visual");
        nullableStringAdapter.toJson(writer, value.getLevelVisual());
        writer.name("title_text");
        nullableStringAdapter.toJson(writer, value.getTitleText());
        writer.name("subtitle_text");
        nullableStringAdapter.toJson(writer, value.getSubtitleText());
        writer.name("button_text");
        nullableStringAdapter.toJson(writer, value.getButtonText());
        writer.name("level_anim");
        nullableStringAdapter.toJson(writer, value.getLevelAnim());
        writer.endObject();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(RewardEnvelope)";
    }
}
