/*
 * Adds the given ErrorEnvelope to ResponseException, so a catcher can read both it and the raw
 * Retrofit response.
 */
package app.pickable.android.core.network.exceptions

import app.pickable.android.core.network.envelopes.ErrorEnvelope

import retrofit2.Response

public open class ApiException(
  private val _errorEnvelope: ErrorEnvelope,
  response: Response<*>
) : ResponseException(response) {
  public fun errorEnvelope(): ErrorEnvelope {
    return _errorEnvelope;
  }
}
