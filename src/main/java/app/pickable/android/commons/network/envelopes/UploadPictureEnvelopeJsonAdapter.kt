/*
 * Converts a picture upload response between JSON and UploadPictureEnvelope: photo_id, a nested
 * photos_url object, and the _self and _next links, mapped to photoId, photosUrl, self and next.
 * Reading tracks which keys appeared and copies only those onto a default-constructed envelope.
 * Writing emits all four keys through the same delegate adapters.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadPictureEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadPictureEnvelope>() {
  /**
   * Position defines the selectName index (photo_id 0, photos_url 1, _self 2, _next 3), and the
   * when branches must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("photo_id", "photos_url", "_self",
      "_next")

  /**
   * Serves both photo_id and _self.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photoId")

  /**
   * Parses the nested photos_url object with whatever adapter Moshi returns for
   * PictureUrlsEnvelope.
   */
  private val nullablePictureUrlsEnvelopeAdapter: JsonAdapter<PictureUrlsEnvelope?> =
      moshi.adapter(PictureUrlsEnvelope::class.java, emptySet(), "photosUrl")

  private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
      moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): UploadPictureEnvelope {
    var photoId: String? = null
    var photosUrl: PictureUrlsEnvelope? = null
    var next: NavigationNextEnvelope? = null
    var self: String? = null
    // A key that appears, even with a JSON null, replaces the default; an absent key keeps it.
    var photoIdSet = false
    var photosUrlSet = false
    var selfSet = false
    var nextSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          photoId = nullableStringAdapter.fromJson(reader)
          photoIdSet = true
        }
        1 -> {
          photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader)
          photosUrlSet = true
        }
        2 -> {
          self = nullableStringAdapter.fromJson(reader)
          selfSet = true
        }
        3 -> {
          next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
          nextSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, including nested objects or arrays, so the loop resumes at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = UploadPictureEnvelope()
    return result.copy(
        photoId = if (photoIdSet) photoId else result.photoId,
        photosUrl = if (photosUrlSet) photosUrl else result.photosUrl,
        self = if (selfSet) self else result.self,
        next = if (nextSet) next else result.next)
  }

  /**
   * Output key order follows options, with self and next written under _self and _next.
   */
  override fun toJson(writer: JsonWriter, value: UploadPictureEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photo_id")
    nullableStringAdapter.toJson(writer, value.photoId)
    writer.name("photos_url")
    nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.photosUrl)
    writer.name("_self")
    nullableStringAdapter.toJson(writer, value.self)
    writer.name("_next")
    nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UploadPictureEnvelope").append(')')
    }
}
