/*
 * Builds a one-line crash-report string from a Retrofit response: request URL, status code, the
 * error body on failure, round-trip duration, and the server's X-Runtime header when present.
 */
package app.pickable.android.core.libs.formatters

import retrofit2.Response

object ApiResponseCrashReportFormatter {

    fun <T> format(response: Response<T>): String {

        val builder = StringBuilder("Api response - url : ")

        builder.append(response.raw().request().url())
        builder.append(", status : ")
        builder.append(response.code())

        if (!response.isSuccessful) builder.append(
            response.errorBody()
        )

        builder.append(", duration : ")
        // Milliseconds between OkHttp sending the request and receiving the response, e.g. 1200
        // and 1450 give 250ms.
        builder.append((response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()))
        builder.append("ms")

        if (response.headers().size() > 0 && response.headers()["X-Runtime"] != null) {
            builder.append(", processing time : ")
            builder.append(response.headers()["X-Runtime"])
        }

        return builder.toString()
    }
}
