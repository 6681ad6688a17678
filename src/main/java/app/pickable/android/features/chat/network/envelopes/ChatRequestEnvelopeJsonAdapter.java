/*
 * Converts ChatRequestEnvelope objects to and from JSON objects with eight keys, using Moshi. The
 * constructor builds one delegate adapter per property type from the supplied Moshi instance. Both
 * toJson and fromJson pass each value to those delegates, and one string adapter is shared by
 * created, expiration and _self. fromJson collects only the keys it finds, then copies them onto a
 * default-constructed envelope, so missing keys keep their default values.
 */
package app.pickable.android.features.chat.network.envelopes;

import app.pickable.android.commons.network.envelopes.BoostsEnvelope;
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope;
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import i.a.Z;

public final class ChatRequestEnvelopeJsonAdapter extends JsonAdapter<ChatRequestEnvelope> {
   /**
    * Key names whose positions give the case numbers in fromJson: position 0 is photos_url and
    * position 7 is _next.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<PictureUrlsEnvelope> nullablePictureUrlsEnvelopeAdapter;
   private final JsonAdapter<Double> nullableDoubleAdapter;
   private final JsonAdapter<Integer> nullableIntAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<BoostsEnvelope> nullableBoostsEnvelopeAdapter;
   private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;

   public ChatRequestEnvelopeJsonAdapter(Moshi moshi) {
      super();
      // Reordering these names means renumbering the switch cases in fromJson, because each case
      // number is a position in this list.
      JsonReader.Options readerOptions = JsonReader.Options.of("photos_url", "distance", "chat_request_id", "created", "boosts", "expiration", "_self", "_next");
      this.options = readerOptions;
      // Each delegate is requested by its value type, and the last argument names the property it
      // serves.
      JsonAdapter adapter = moshi.adapter(PictureUrlsEnvelope.class, Z.a(), "photosUrl");
      this.nullablePictureUrlsEnvelopeAdapter = adapter;
      adapter = moshi.adapter(Double.class, Z.a(), "distance");
      this.nullableDoubleAdapter = adapter;
      adapter = moshi.adapter(Integer.class, Z.a(), "chatRequestId");
      this.nullableIntAdapter = adapter;
      adapter = moshi.adapter(String.class, Z.a(), "created");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(BoostsEnvelope.class, Z.a(), "boosts");
      this.nullableBoostsEnvelopeAdapter = adapter;
      adapter = moshi.adapter(NavigationNextEnvelope.class, Z.a(), "next");
      this.nullableNavigationNextEnvelopeAdapter = adapter;
   }

   @Override
   public void toJson(JsonWriter writer, ChatRequestEnvelope value) {
      // Only the envelope itself must be non-null; its property values go through the nullable
      // delegates below.
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.k();
         // Keys are written in the same order as options, each immediately before the value from
         // its matching getter.
         writer.b("photos_url");
         this.nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.getPhotosUrl());
         writer.b("distance");
         this.nullableDoubleAdapter.toJson(writer, value.getDistance());
         writer.b("chat_request_id");
         this.nullableIntAdapter.toJson(writer, value.getChatRequestId());
         writer.b("created");
         this.nullableStringAdapter.toJson(writer, value.getCreated());
         writer.b("boosts");
         this.nullableBoostsEnvelopeAdapter.toJson(writer, value.getBoosts());
         writer.b("expiration");
         this.nullableStringAdapter.toJson(writer, value.getExpiration());
         writer.b("_self");
         this.nullableStringAdapter.toJson(writer, value.getSelf());
         writer.b("_next");
         this.nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
         writer.n();
      }
   }

   @Override
   public ChatRequestEnvelope fromJson(JsonReader reader) {
      reader.k();
      // The *Set flags record which keys were present, so absent ones keep their defaults
      boolean photosUrlSet = false;
      PictureUrlsEnvelope photosUrl = null;
      boolean distanceSet = false;
      Double distance = null;
      boolean chatRequestIdSet = false;
      Integer chatRequestId = null;
      boolean createdSet = false;
      String created = null;
      boolean boostsSet = false;
      BoostsEnvelope boosts = null;
      boolean expirationSet = false;
      String expiration = null;
      boolean selfSet = false;
      String self = null;
      boolean nextSet = false;
      NavigationNextEnvelope next = null;

      while(reader.u()) {
         // Case numbers are positions in options. A key matching none of them arrives as -1, and
         // its name and value are passed over, so unknown keys do not stop parsing.
         switch(reader.a(this.options)) {
         case -1:
            reader.F();
            reader.G();
            break;
         case 0:
            // The flag is kept apart from the value on purpose: a key present with a JSON null
            // leaves photosUrl null but marks it set, so the copy below stores null instead of the
            // default.
            photosUrl = this.nullablePictureUrlsEnvelopeAdapter.fromJson(reader);
            photosUrlSet = true;
            break;
         case 1:
            distance = this.nullableDoubleAdapter.fromJson(reader);
            distanceSet = true;
            break;
         case 2:
            chatRequestId = this.nullableIntAdapter.fromJson(reader);
            chatRequestIdSet = true;
            break;
         case 3:
            created = this.nullableStringAdapter.fromJson(reader);
            createdSet = true;
            break;
         case 4:
            boosts = this.nullableBoostsEnvelopeAdapter.fromJson(reader);
            boostsSet = true;
            break;
         case 5:
            expiration = this.nullableStringAdapter.fromJson(reader);
            expirationSet = true;
            break;
         case 6:
            self = this.nullableStringAdapter.fromJson(reader);
            selfSet = true;
            break;
         case 7:
            next = this.nullableNavigationNextEnvelopeAdapter.fromJson(reader);
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            nextSet = true;
         }
      }

      reader.m();
      // Instance with all eight properties at their default values (mask 255)
      ChatRequestEnvelope defaults = new ChatRequestEnvelope(null, null, null, null, null, null, null, null, 255, null);
      // Each property takes the parsed value only when its key was seen. For example, input
      // {"distance": 2.5} gives distance 2.5, and the other seven properties are copied from
      // defaults.
      return defaults.copy(photosUrlSet ? photosUrl : defaults.getPhotosUrl(),
            distanceSet ? distance : defaults.getDistance(),
            chatRequestIdSet ? chatRequestId : defaults.getChatRequestId(),
            createdSet ? created : defaults.getCreated(),
            boostsSet ? boosts : defaults.getBoosts(),
            expirationSet ? expiration : defaults.getExpiration(),
            selfSet ? self : defaults.getSelf(),
            nextSet ? next : defaults.getNext());
   }

   @Override
   public String toString() {
      // Fixed label that identifies this adapter when it is printed.
      return "GeneratedJsonAdapter(ChatRequestEnvelope)";
   }
}
