/*
 * An unchecked exception that carries the Retrofit Response it was raised for.
 */
package app.pickable.android.core.network.exceptions

import retrofit2.Response

public open class ResponseException(
  private val _response: Response<*>
) : RuntimeException() {
  public fun response(): Response<*> {
    return _response;
  }
}
