/*
 * Wraps FirebaseRemoteConfig behind RemoteConfigType. init loads the XML defaults, activates
 * previously fetched values and starts a new fetch, while the plain getters delegate directly.
 * Both feature methods share buildFeaturesJson, which collects every key starting with "feature_",
 * parses each value as a FeatureEnvelope, drops those that parse to null and serializes the rest
 * inside a RemoteConfigEnvelope. The Base64 variant encodes that JSON's UTF-8 bytes, and each
 * build also stores the JSON as a Crashlytics custom key.
 */
package app.pickable.android.core.libs.remoteconfig

import android.util.Base64
import app.pickable.android.core.R
import app.pickable.android.core.libs.LogReport
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject

/** RemoteConfig feature's key prefix */
const val REMOTE_FEATURE_PREFIX = "feature_"
/**
 * Custom wrapper of FirebaseRemoteConfig used for [getFeaturesJson] & [getBase64FeaturesJson]
 */
class RemoteConfig @Inject constructor(
    private val _firebaseRemoteConfig: FirebaseRemoteConfig,
    private val _moshi: Moshi,
) : RemoteConfigType {

  /**
   * Initialize RemoteConfig using default xml resource `remote_config_defaults`
   */
  override fun init() {
    _firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
    // Activation runs before the fetch, so values fetched by this call only take effect on a later
    // init.
    _firebaseRemoteConfig.activateFetched()
    _firebaseRemoteConfig
        .fetch(1)
        .addOnFailureListener { LogReport.e(it) }
  }

  /**
   * @return [String] value from [FirebaseRemoteConfig]
   */
  override fun getString(key: String): String = _firebaseRemoteConfig.getString(key)

  /**
   * @return [Boolean] value from [FirebaseRemoteConfig]
   */
  override fun getBoolean(key: String): Boolean = _firebaseRemoteConfig.getBoolean(key)

  /**
   * @return [String] value built from Json serialized string [RemoteConfigEnvelope]
   */
  override fun getFeaturesJson(): String {
    return buildFeaturesJson()
  }

  /**
   * @return [String] Base64 encoded Json built from serialized string [RemoteConfigEnvelope]
   */
  override fun getBase64FeaturesJson(): String {
    // NO_WRAP keeps the encoded output free of line breaks.
    return buildFeaturesJson()
        .toByteArray(Charsets.UTF_8)
        .let { byteArray -> Base64.encodeToString(byteArray, Base64.NO_WRAP) }
  }

  private fun buildFeaturesJson(): String {
    val featureJsonAdapter: JsonAdapter<FeatureEnvelope> = _moshi.adapter(FeatureEnvelope::class.java)
    val map = _firebaseRemoteConfig
        .getKeysByPrefix(REMOTE_FEATURE_PREFIX)
        .associateTo(HashMap<String, FeatureEnvelope?>()) {
          // For example, "feature_subscription" becomes the map key "subscription".
          val featureName = it.removePrefix(REMOTE_FEATURE_PREFIX)
          val featureJson = _firebaseRemoteConfig.getString(it)
          // Malformed JSON makes Moshi throw here, which propagates out of both public feature
          // methods; a JSON null literal yields null instead.
          val featureSet: FeatureEnvelope? = featureJsonAdapter.fromJson(featureJson)
          featureName to featureSet
        }
    val mapJsonAdapter: JsonAdapter<RemoteConfigEnvelope> = _moshi.adapter(RemoteConfigEnvelope::class.java)
    // Entries whose value parsed to null are left out of the envelope.
    val featuresJson = mapJsonAdapter.toJson(RemoteConfigEnvelope(config = map.mapNotNull { (name, feature) -> feature?.let { name to it } }.toMap()))
    // Each call overwrites this key with the latest JSON.
    FirebaseCrashlytics.getInstance().setCustomKey("remote_config_sent", featuresJson)
    return featuresJson
  }
}
