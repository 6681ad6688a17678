/*
 * JSON request body holding one optional email under the "email" key.
 */
package app.pickable.android.contactus.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserEmailBody(
        @Json(name = "email") val email: String? = null
)
