package app.pickable.android.features.signup.network.envelopes;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u001a\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0012\u001a\u00020\tH\u0016R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013"}, d2 = {"Lapp/pickable/android/features/signup/network/envelopes/PhoneTokenEnvelopeBodyJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lapp/pickable/android/features/signup/network/envelopes/PhoneTokenEnvelopeBody;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_release"})
public final class PhoneTokenEnvelopeBodyJsonAdapter extends JsonAdapter<PhoneTokenEnvelopeBody> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    
    @Override
    public void toJson(JsonWriter writer, PhoneTokenEnvelopeBody value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("phone");
        stringAdapter.toJson(writer, value.getPhone());
        writer.name("token");
        stringAdapter.toJson(writer, value.getToken());
        writer.endObject();
    }
    
    public PhoneTokenEnvelopeBodyJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("phone", "token");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "phone");
    }
    
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PhoneTokenEnvelopeBody)";
    }
    
    @Override
    public PhoneTokenEnvelopeBody fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String phone = null;
        String token = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown name: skip it together with its value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    phone = stringAdapter.fromJson(reader);
                    if (phone == null) {
                        throw new JsonDataException("Non-null value 'phone' was null at " + reader.getPath());
                    }
                    break;
                case 1:
                    token = stringAdapter.fromJson(reader);
                    if (token == null) {
                        throw new JsonDataException("Non-null value 'token' was null at " + reader.getPath());
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        if (phone == null) {
            throw new JsonDataException("Required property 'phone' missing at " + reader.getPath());
        }
        if (token == null) {
            throw new JsonDataException("Required property 'token' missing at " + reader.getPath());
        }
        return new PhoneTokenEnvelopeBody(phone, token);
    }
}
