/*
 * An OkHttp interceptor that rebuilds each outgoing request before passing it down the chain and
 * returns the response unchanged. It sets fixed client headers from the build, the locale and a
 * constant device type. It then adds the current user's access token and the Adjust attribution
 * fields, each only when the value is non-empty.
 */
package app.pickable.android.core.network.interceptors

import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentUserType

import com.adjust.sdk.Adjust

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

public class ApiPickableRequestInterceptor @Inject constructor(
  private val _build: Build,
  private val _locale: Locale,
  private val _currentUser: CurrentUserType
) : Interceptor {
  @Throws(IOException::class)
  public override fun intercept(chain: Interceptor.Chain): Response {
    val initialRequest = chain.request();
    val request = request(initialRequest);
    val response = chain.proceed(request);
    return response;
  }

  private fun request(initialRequest: Request): Request {
    // header() replaces any header already set under the same name, so these five values override
    // any that the caller set.
    val requestBuilder = initialRequest.newBuilder().header("User-Agent",
        ANDROID_DEVICE_TYPE_STRING).header("X-Agent-Version",
        _build.versionCode().toString()).header("Accept", "application/json")
        .header("Accept-Language", _locale.language).header("navigation-version",
        "5");
    // addHeader appends rather than replaces, so a value already present under the same name stays
    // next to this one.
    addHeaderIfNotNull(requestBuilder, _currentUser.getAccessToken(), "Authorization");
    // If there is no attribution object, each safe call yields null and all five Adjust headers
    // are skipped.
    val adjustAttribution = Adjust.getAttribution()
    addHeaderIfNotNull(requestBuilder, adjustAttribution?.trackerToken, "adjust-tracker-token")
    addHeaderIfNotNull(requestBuilder, adjustAttribution?.network, "adjust-network")
    addHeaderIfNotNull(requestBuilder, adjustAttribution?.campaign, "adjust-campaign")
    addHeaderIfNotNull(requestBuilder, adjustAttribution?.adgroup, "adjust-adgroup")
    addHeaderIfNotNull(requestBuilder, adjustAttribution?.creative, "adjust-creative")
    val request = requestBuilder.build();
    return request;
  }

  private fun addHeaderIfNotNull(
    requestBuilder: Request.Builder,
    value: String?,
    headerName: String
  ): Request.Builder {
    if (value != null && value.isNotEmpty()) {
      requestBuilder.addHeader(headerName, value);
    }
    return requestBuilder;
  }
}
