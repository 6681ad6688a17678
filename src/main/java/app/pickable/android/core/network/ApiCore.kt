/*
 * Holds a shared Moshi instance and passes it to Operators.apiError to build the ApiErrorOperator
 * it returns.
 */
package app.pickable.android.core.network

import app.pickable.android.core.libs.rx.operators.ApiErrorOperator
import app.pickable.android.core.libs.rx.operators.Operators

import com.squareup.moshi.Moshi

open class ApiCore (
        private val _moshi: Moshi
    ) {

    /* Public */
    fun apiErrorOperator(): ApiErrorOperator {
        return Operators.apiError(_moshi)
    }
}
