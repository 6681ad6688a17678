/*
 * Converts ChatRequestBody to and from JSON by handing each field to a Moshi adapter for its type.
 * Reading matches keys against a prebuilt option table, skips unknown keys and requires
 * session_id. Writing emits the three keys in a fixed order.
 */
package app.pickable.android.chatrequest.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatRequestBody>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order, so reordering them here breaks
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session_id", "photo_id",
            "autoflow")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "sessionId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "pictureId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isAutoFlowEnable")

  /**
   * Example: {"session_id":5,"x":1} yields sessionId 5, pictureId null and isAutoFlowEnable false,
   * because the unknown key x is skipped.
   */
  override fun fromJson(reader: JsonReader): ChatRequestBody {
    var sessionId: Int? = null
    var pictureId: String? = null
    var isAutoFlowEnable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sessionId' was null at ${reader.path}")
        1 -> pictureId = nullableStringAdapter.fromJson(reader)
        // An explicit null for autoflow is rejected here, while a missing autoflow later falls
        // back to false.
        2 -> isAutoFlowEnable = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'isAutoFlowEnable' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The nullable locals separate a missing key from a present value, and only session_id has no
    // default.
    return ChatRequestBody(
        sessionId = sessionId ?: throw JsonDataException("Required property 'sessionId' missing at ${reader.path}"),
        pictureId = pictureId,
        isAutoFlowEnable = isAutoFlowEnable ?: false)
  }

  override fun toJson(writer: JsonWriter, value: ChatRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    intAdapter.toJson(writer, value.sessionId)
    writer.name("photo_id")
    nullableStringAdapter.toJson(writer, value.pictureId)
    writer.name("autoflow")
    booleanAdapter.toJson(writer, value.isAutoFlowEnable)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChatRequestBody").append(')')
  }
}
