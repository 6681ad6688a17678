/*
 * Boolean tests that callers use to choose how to react to a failed request. One tests the type of
 * the thrown error; the rest test the HTTP status code in the error envelope.
 */
package app.pickable.android.core.libs.predicates

import app.pickable.android.core.network.envelopes.ErrorEnvelope

import java.io.IOException

/**
 * Sorts the errors of the API streams: thrown ones by type, API ones by their envelope's code.
 */
object ExceptionPredicate {
  /**
   * The request never got an answer: no connection, timeout, broken stream.
   */
  @JvmStatic
  fun isNetworkException(throwable: Throwable): Boolean = throwable is IOException

  /**
   * The range is inclusive: 400 and 499 match, 500 does not.
   */
  @JvmStatic
  fun isClientErrorException(errorEnvelope: ErrorEnvelope): Boolean = errorEnvelope.code in 400..499

  @JvmStatic
  fun isBadRequestException(errorEnvelope: ErrorEnvelope): Boolean = errorEnvelope.code == 400

  @JvmStatic
  fun isForbiddenException(errorEnvelope: ErrorEnvelope): Boolean = errorEnvelope.code == 403

  @JvmStatic
  fun isResourceNotFoundException(errorEnvelope: ErrorEnvelope): Boolean = errorEnvelope.code == 404
}
