/*
 * Converts ChatRequestListEnvelope objects to and from JSON with the keys chat_requests, _self and
 * _next, using Moshi. The chat_requests value goes through a Moshi adapter for
 * List<ChatRequestEnvelope>, which reaches each element through whatever adapter Moshi resolves
 * for ChatRequestEnvelope. fromJson follows the same pattern as the single-request adapter: it
 * tracks which keys appeared, then copies them onto a default instance.
 */
package app.pickable.android.features.chat.network.envelopes;

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import i.a.Z;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

public final class ChatRequestListEnvelopeJsonAdapter extends JsonAdapter<ChatRequestListEnvelope> {
   private final JsonReader.Options options;
   private final JsonAdapter<List<ChatRequestEnvelope>> nullableListOfChatRequestEnvelopeAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<NavigationNextEnvelope> nullableNavigationNextEnvelopeAdapter;

   public ChatRequestListEnvelopeJsonAdapter(Moshi moshi) {
      super();
      JsonReader.Options readerOptions = JsonReader.Options.of("chat_requests", "_self", "_next");
      this.options = readerOptions;
      // The parameterized type lets Moshi build a list adapter typed to ChatRequestEnvelope
      // elements rather than a raw List.
      Type listType = Types.newParameterizedType(List.class, new Type[]{ChatRequestEnvelope.class});
      Set annotations = Z.a();
      JsonAdapter adapter = moshi.adapter(listType, annotations, "chatRequests");
      this.nullableListOfChatRequestEnvelopeAdapter = adapter;
      adapter = moshi.adapter(String.class, Z.a(), "self");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(NavigationNextEnvelope.class, Z.a(), "next");
      this.nullableNavigationNextEnvelopeAdapter = adapter;
   }

   @Override
   public void toJson(JsonWriter writer, ChatRequestListEnvelope value) {
      // Only the envelope itself must be non-null; the list, self and next values go through
      // nullable delegates.
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.k();
         // Keys are written in options order, and the list is passed whole to the list delegate.
         writer.b("chat_requests");
         this.nullableListOfChatRequestEnvelopeAdapter.toJson(writer, value.getChatRequests());
         writer.b("_self");
         this.nullableStringAdapter.toJson(writer, value.getSelf());
         writer.b("_next");
         this.nullableNavigationNextEnvelopeAdapter.toJson(writer, value.getNext());
         writer.n();
      }
   }

   @Override
   public ChatRequestListEnvelope fromJson(JsonReader reader) {
      reader.k();
      // The *Set flags record which keys were present, so absent ones keep their defaults
      boolean chatRequestsSet = false;
      List<ChatRequestEnvelope> chatRequests = null;
      boolean selfSet = false;
      String self = null;
      boolean nextSet = false;
      NavigationNextEnvelope next = null;

      while(reader.u()) {
         // Cases 0 to 2 are positions in options. Any other key arrives as -1, and its name and
         // value are passed over, so extra fields do not break parsing.
         switch(reader.a(this.options)) {
         case -1:
            reader.F();
            reader.G();
            break;
         case 0:
            // A chat_requests key present with a JSON null still marks the key as set, so the
            // result holds null instead of the default.
            chatRequests = this.nullableListOfChatRequestEnvelopeAdapter.fromJson(reader);
            chatRequestsSet = true;
            break;
         case 1:
            self = this.nullableStringAdapter.fromJson(reader);
            selfSet = true;
            break;
         case 2:
            next = this.nullableNavigationNextEnvelopeAdapter.fromJson(reader);
            nextSet = true;
         }
      }

      reader.m();
      // Instance with all three properties at their default values (mask 7)
      ChatRequestListEnvelope defaults = new ChatRequestListEnvelope(null, null, null, 7, null);
      // For input {"_self": "x"}, only self is taken from the input; chatRequests and next come
      // from defaults.
      return defaults.copy(chatRequestsSet ? chatRequests : defaults.getChatRequests(),
            selfSet ? self : defaults.getSelf(),
            nextSet ? next : defaults.getNext());
   }

   @Override
   public String toString() {
      // Fixed label that identifies this adapter when it is printed.
      return "GeneratedJsonAdapter(ChatRequestListEnvelope)";
   }
}
