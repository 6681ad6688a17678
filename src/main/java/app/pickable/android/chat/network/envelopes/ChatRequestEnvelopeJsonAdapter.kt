/*
 * Reads and writes a ChatRequestEnvelope as a JSON object with Moshi. When the adapter is built,
 * it resolves one delegate adapter per distinct property type, and one String adapter serves
 * created, expiration and _self. fromJson matches each key by its position in the options list and
 * stores the decoded value with a flag marking it as seen. It then copies those values over a
 * default-constructed envelope, so absent keys keep their defaults while explicit nulls are kept.
 * toJson writes all nine keys in the same fixed order, handing each property to its delegate.
 */
package app.pickable.android.chat.network.envelopes

import app.pickable.android.commons.network.envelopes.BoostsEnvelope
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for [app.pickable.android.chat.network.envelopes.ChatRequestEnvelope] with Moshi.
 */
internal class ChatRequestEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<ChatRequestEnvelope>() {
    /**
     * Each name's index in this list is the branch number that selectName returns in fromJson, so
     * reordering the list requires renumbering the when branches; for example "boosts" is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photos_url",
        "distance", "chat_request_id", "created", "boosts", "expiration", "anonymous", "_self",
        "_next")

    /**
     * Delegates are resolved once, when the adapter is constructed, so the Moshi instance passed
     * in must be able to produce adapters for PictureUrlsEnvelope, BoostsEnvelope and
     * NavigationNextEnvelope.
     */
    private val nullablePictureUrlsEnvelopeAdapter:
            JsonAdapter<PictureUrlsEnvelope?> = moshi.adapter(PictureUrlsEnvelope::class.java,
        emptySet(), "photosUrl")

    /**
     * javaObjectType picks the boxed java.lang.Double so the delegate can carry null; the Int and
     * Boolean adapters below rely on the same choice.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "distance")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "chatRequestId")

    /**
     * A single adapter is shared by created, expiration and _self, since all three are nullable
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "created")

    private val nullableBoostsEnvelopeAdapter: JsonAdapter<BoostsEnvelope?> =
        moshi.adapter(BoostsEnvelope::class.java, emptySet(), "boosts")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "anonymous")

    private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
        moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

    /**
     * Makes a single pass over the object's keys; if a key appears twice, the later value wins
     * because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ChatRequestEnvelope? {
        var photosUrl: PictureUrlsEnvelope? = null
        var distance: Double? = null
        var chatRequestId: Int? = null
        var created: String? = null
        var boosts: BoostsEnvelope? = null
        var expiration: String? = null
        var anonymous: Boolean? = null
        var self: String? = null
        var next: NavigationNextEnvelope? = null
        // These flags separate a key that was absent from one whose value was JSON null, since
        // both cases leave the matching local at null.
        var photosUrlSet = false
        var distanceSet = false
        var chatRequestIdSet = false
        var createdSet = false
        var boostsSet = false
        var expirationSet = false
        var anonymousSet = false
        var selfSet = false
        var nextSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader)
                    photosUrlSet = true
                }
                1 -> {
                    distance = nullableDoubleAdapter.fromJson(reader)
                    distanceSet = true
                }
                2 -> {
                    chatRequestId = nullableIntAdapter.fromJson(reader)
                    chatRequestIdSet = true
                }
                3 -> {
                    created = nullableStringAdapter.fromJson(reader)
                    createdSet = true
                }
                4 -> {
                    boosts = nullableBoostsEnvelopeAdapter.fromJson(reader)
                    boostsSet = true
                }
                5 -> {
                    expiration = nullableStringAdapter.fromJson(reader)
                    expirationSet = true
                }
                6 -> {
                    anonymous = nullableBooleanAdapter.fromJson(reader)
                    anonymousSet = true
                }
                7 -> {
                    self = nullableStringAdapter.fromJson(reader)
                    selfSet = true
                }
                8 -> {
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
                    nextSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The default envelope supplies the fallback values. For example, JSON {"distance": 2.5}
        // yields distance 2.5, and every other property comes from this default, which is null.
        val result = ChatRequestEnvelope()
        return result.copy(
            photosUrl = if (photosUrlSet) photosUrl else result.photosUrl,
            distance = if (distanceSet) distance else result.distance,
            chatRequestId = if (chatRequestIdSet) chatRequestId else result.chatRequestId,
            created = if (createdSet) created else result.created,
            boosts = if (boostsSet) boosts else result.boosts,
            expiration = if (expirationSet) expiration else result.expiration,
            anonymous = if (anonymousSet) anonymous else result.anonymous,
            self = if (selfSet) self else result.self,
            next = if (nextSet) next else result.next
        )
    }

    /**
     * Every property is emitted whether set or not, with keys in the same order as options, so the
     * output always names all nine keys.
     */
    override fun toJson(writer: JsonWriter, value: ChatRequestEnvelope?) {
        // A null envelope throws here instead of producing a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photos_url")
        nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.photosUrl)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.name("chat_request_id")
        nullableIntAdapter.toJson(writer, value.chatRequestId)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value.created)
        writer.name("boosts")
        nullableBoostsEnvelopeAdapter.toJson(writer, value.boosts)
        writer.name("expiration")
        nullableStringAdapter.toJson(writer, value.expiration)
        writer.name("anonymous")
        nullableBooleanAdapter.toJson(writer, value.anonymous)
        writer.name("_self")
        nullableStringAdapter.toJson(writer, value.self)
        writer.name("_next")
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    /**
     * The 51 is only the StringBuilder's starting capacity; the returned text is
     * GeneratedJsonAdapter(ChatRequestEnvelope).
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ChatRequestEnvelope").append(')')
    }
}
