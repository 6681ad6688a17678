package app.pickable.android.features.splashscreen.network.envelopes;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import i.a.Z;
import i.l_2;

import java.util.Map;

@l_2(d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\r\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J\u001a\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0015\u001a\u00020\bH\u0016R\"\u0010\u0006\u001a\u0016\u0012\u0012\u0012\u0010\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\b\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\t\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\n0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lapp/pickable/android/features/splashscreen/network/envelopes/AppMessagesEnvelopeJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/splashscreen/network/envelopes/AppMessagesEnvelope;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableMapOfStringStringAdapter", "", "", "nullableReportReasonEnvelopeAdapter", "Lapp/pickable/android/features/splashscreen/network/envelopes/ReportReasonEnvelope;", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class AppMessagesEnvelopeJsonAdapter extends JsonAdapter<AppMessagesEnvelope> {
    private final JsonReader.Options options;
    private final JsonAdapter<ReportReasonEnvelope> nullableReportReasonEnvelopeAdapter;
    private final JsonAdapter<Map<String, String>> nullableMapOfStringStringAdapter;
    
    public AppMessagesEnvelopeJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("report_reasons", "reject_picture_reasons");
        nullableReportReasonEnvelopeAdapter = moshi.adapter(ReportReasonEnvelope.class, Z.a(), "reportReasons");
        nullableMapOfStringStringAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class),
                Z.a(), "rejectPictureReasons");
    }
    
    @java.lang.Override()
    public AppMessagesEnvelope fromJson(JsonReader reader) {
        reader.beginObject();
        boolean reportReasonsSet = false;
        ReportReasonEnvelope reportReasons = null;
        Map<String, String> rejectPictureReasons = null;
        boolean rejectPictureReasonsSet = false;
        while (reader.hasNext()) {
            int index = reader.selectName(options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        continue;
                    }
                    rejectPictureReasons = nullableMapOfStringStringAdapter.fromJson(reader);
                    rejectPictureReasonsSet = true;
                    continue;
                }
                reportReasons = nullableReportReasonEnvelopeAdapter.fromJson(reader);
                reportReasonsSet = true;
                continue;
            }
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        // Start from the defaults and replace only the properties present in the JSON.
        AppMessagesEnvelope defaults = new AppMessagesEnvelope(null, null, 3, null);
        return defaults.copy(!reportReasonsSet ? defaults.getReportReasons() : reportReasons,
                !rejectPictureReasonsSet ? defaults.getRejectPictureReasons() : rejectPictureReasons);
    }
    
    @java.lang.Override()
    public void toJson(JsonWriter writer, AppMessagesEnvelope value) {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("report_reasons");
        nullableReportReasonEnvelopeAdapter.toJson(writer, value.getReportReasons());
        writer.name("reject_picture_reasons");
        nullableMapOfStringStringAdapter.toJson(writer, value.getRejectPictureReasons());
        writer.endObject();
    }
    
    @java.lang.Override()
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(AppMessagesEnvelope)";
    }
}
