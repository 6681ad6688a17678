/*
 * Moshi model whose single required field maps string keys to FeatureEnvelope values under
 * "config".
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigEnvelope(
  @Json(name = "config") val config: Map<String, FeatureEnvelope>
)
