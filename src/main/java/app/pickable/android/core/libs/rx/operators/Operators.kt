/*
 * Factory for the operators passed to Observable.lift.
 */
package app.pickable.android.core.libs.rx.operators

import com.squareup.moshi.Moshi

object Operators {
  @JvmStatic
  fun apiError(moshi: Moshi): ApiErrorOperator = ApiErrorOperator(moshi)
}
